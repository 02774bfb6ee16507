/*
 * Holds one row of the settings list, which can be a topic header, a section header, a switchable
 * setting or an appointment. A row is made by calling one builder on a new instance; each builder
 * sets the item type and its own fields and returns the same instance, so construction chains as
 * new SettingsItemModel().sectionHeaderBuilder(title). The item type the adapter reads is whatever
 * the last builder call set, and fields written by earlier calls stay in place.
 */
package com.synetix.patient.ui.main.settings.models;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettingsItemModel {

    /**
     * Item type codes stored in the model; the adapter maps them to its own view type codes rather
     * than using them directly.
     */
    public static final int TOPIC_HEADER = 16384;
    public static final int SECTION_HEADER = 16385;
    public static final int ITEM_SETTING_WITH_OFFSET = 16386;
    public static final int ITEM_SETTING_NO_OFFSET = 16387;
    public static final int ITEM_APPOINTMENT_WITH_OFFSET = 16388;
    public static final int ITEM_APPOINTMENT_NO_OFFSET = 16389;

    /**
     * Offset flags accepted by the two item builders to choose between the WITH_OFFSET and
     * NO_OFFSET item types.
     */
    public static final int OFFSET = 16640;
    public static final int NOT_OFFSET = 16641;

    /**
     * Source-only annotations that restrict int parameters and fields to the listed constants;
     * they have no effect at run time.
     */
    @IntDef({TOPIC_HEADER, SECTION_HEADER, ITEM_SETTING_WITH_OFFSET, ITEM_SETTING_NO_OFFSET, ITEM_APPOINTMENT_WITH_OFFSET, ITEM_APPOINTMENT_NO_OFFSET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType{}

    @IntDef({OFFSET, NOT_OFFSET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OffsetState{}

    /* This model class serves as the top level header for a settings category.
        It itself is not a selectable item.
     */
    private String mTopicHeaderTitle;
    private String mTopicHeaderDescription;
    private String mTopicHeaderSubDescription; // Optional

    // Optional second level section header.
    private String mSectionHeaderTitle;

    //Items that users can toggle switches on.
    private @DrawableRes
    int mItemIconId;
    private String mItemTitle;
    private String mObjectId;

    private String mAppointmentTitle;
    private String mAppointmentCode;

    /**
     * On a fresh instance this is 0, which matches no constant; outside position 0 the adapter
     * binds such a row as a switchable item.
     */
    private @SettingsItemModel.ItemType
    int mSettingItemType;

    // Constructors

    public SettingsItemModel() {
    }

    public SettingsItemModel topicHeaderBuilder(final String topicTitle, final String topicDescription, final String subDescription) {
        mSettingItemType = TOPIC_HEADER;
        mTopicHeaderTitle = topicTitle;
        mTopicHeaderDescription = topicDescription;
        // A null or empty sub-description leaves the field as it was, which is null on a fresh
        // instance; the topic header holder treats null and empty alike as no sub-description.
        if (subDescription != null && !subDescription.isEmpty()) {
            mTopicHeaderSubDescription = subDescription;
        }
        return this;
    }

    public SettingsItemModel sectionHeaderBuilder(final String sectionTitle) {
        mSettingItemType = SECTION_HEADER;
        mSectionHeaderTitle = sectionTitle;
        return this;
    }

    /**
     * An itemIconRes of IconHelper.NONE means no icon, and the holders hide the icon view for it.
     * objectId is the key looked up in the off-id set.
     */
    public SettingsItemModel itemSwitchableBuilder(final @DrawableRes int itemIconRes, final String itemTitle, final String objectId, final @OffsetState int isOffset) {
        // Any value other than OFFSET, not just NOT_OFFSET, selects the no-offset type.
        if (isOffset == OFFSET) {
            mSettingItemType = ITEM_SETTING_WITH_OFFSET;
        } else {
            mSettingItemType = ITEM_SETTING_NO_OFFSET;
        }
        mItemIconId = itemIconRes;
        mItemTitle = itemTitle;
        mObjectId = objectId;
        return this;
    }

    public SettingsItemModel itemAppointmentBuilder(final String appointmentTitle, final String appointmentCode, final @OffsetState int isOffset) {
        // As with switchable items, anything but OFFSET gives the no-offset type.
        if (isOffset == OFFSET) {
            mSettingItemType = ITEM_APPOINTMENT_WITH_OFFSET;
        } else {
            mSettingItemType = ITEM_APPOINTMENT_NO_OFFSET;
        }
        mAppointmentTitle = appointmentTitle;
        mAppointmentCode = appointmentCode;
        return this;
    }

    // Getters

    public @SettingsItemModel.ItemType
    int getSettingItemType() {
        return mSettingItemType;
    }

    public String getTopicHeaderTitle() {
        return mTopicHeaderTitle;
    }

    public String getTopicHeaderDescription() {
        return mTopicHeaderDescription;
    }

    public String getTopicHeaderSubDescription() {
        return mTopicHeaderSubDescription;
    }

    public String getSectionHeaderTitle() {
        return mSectionHeaderTitle;
    }

    public int getItemIconId() {
        return mItemIconId;
    }

    public String getItemTitle() {
        return mItemTitle;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getAppointmentTitle() {
        return mAppointmentTitle;
    }

    public String getAppointmentCode() {
        return mAppointmentCode;
    }
}
