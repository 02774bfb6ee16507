/*
 * Binds a setting row with a switch, choosing between an offset and a no-offset wrapper from the
 * model's item type. The switch shows off when the model's object id is in the off-id set and on
 * otherwise. Toggle handlers report to the change listener only when the new switch state
 * disagrees with that set, so a user flip is reported while a programmatic setChecked that matches
 * the set is not. The holder keeps the latest model, listener and set in fields that the handlers
 * read when they fire, not when they were attached.
 */
package com.synetix.patient.ui.main.settings.viewholders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.settings.listeners.SettingsChangeListener;
import com.synetix.patient.ui.main.settings.models.SettingsItemModel;
import com.synetix.patient.util.IconHelper;

import java.util.Set;

public class SettingsSwitchableItemViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout mSwitchableWrapperWithOffset;
    private ImageView mSwitchableIconWithOffset;
    private TextView mSwitchableTitleWithOffset;
    private SwitchCompat mSwitchCompatWithOffset;

    private RelativeLayout mSwitchableWrapperNoOffset;
    private ImageView mSwitchableIconNoOffset;
    private TextView mSwitchableTitleNoOffset;
    private TextView mSwitchableTitleNoOffsetNoIcon;
    private SwitchCompat mSwitchCompatNoOffset;

    /**
     * Refreshed on every bind and read by the toggle handlers only when they fire.
     */
    private SettingsChangeListener mSettingsChangeListener;
    private SettingsItemModel mItemModel;
    private Set<String> mCardOffIds;

    public SettingsSwitchableItemViewHolder(@NonNull final View itemView) {
        super(itemView);

        mSwitchableWrapperWithOffset = itemView.findViewById(R.id.settings_item_switchable_wrapper_with_offset);
        // Lookups are scoped to each wrapper because both wrappers contain the same child ids.
        mSwitchableIconWithOffset = mSwitchableWrapperWithOffset.findViewById(R.id.settings_item_switchable_icon);
        mSwitchableTitleWithOffset = mSwitchableWrapperWithOffset.findViewById(R.id.settings_item_switchable_title);
        mSwitchCompatWithOffset = mSwitchableWrapperWithOffset.findViewById(R.id.settings_item_switchable_switch);

        mSwitchableWrapperNoOffset = itemView.findViewById(R.id.settings_item_switchable_wrapper_no_offset);
        mSwitchableIconNoOffset = mSwitchableWrapperNoOffset.findViewById(R.id.settings_item_switchable_icon);
        mSwitchableTitleNoOffset = mSwitchableWrapperNoOffset.findViewById(R.id.settings_item_switchable_title);
        mSwitchableTitleNoOffsetNoIcon = mSwitchableWrapperNoOffset.findViewById(R.id.settings_item_switchable_title_no_icon);
        mSwitchCompatNoOffset = mSwitchableWrapperNoOffset.findViewById(R.id.settings_item_switchable_switch);

        // Placeholder so the field is non-null before the first bind; populateView overwrites it.
        mItemModel = new SettingsItemModel();
    }

    public void populateView(final SettingsChangeListener changeListener, final SettingsItemModel itemModel, final Set<String> cardOffIds) {
        // Fields are updated before setChecked below. Any handler left from the previous bind is
        // still attached during setChecked; because it reads these fields, it judges the call
        // against the new model and set, finds no disagreement and stays silent.
        mItemModel = itemModel;
        mSettingsChangeListener = changeListener;
        mCardOffIds = cardOffIds;

        if (itemModel.getSettingItemType() == SettingsItemModel.ITEM_SETTING_WITH_OFFSET) { // Item has an offset
            mSwitchableWrapperNoOffset.setVisibility(View.GONE);
            mSwitchableWrapperWithOffset.setVisibility(View.VISIBLE);
            // IconHelper.NONE is the no-icon marker. Any other value must be a valid drawable id,
            // or getDrawable throws Resources.NotFoundException.
            if (mItemModel.getItemIconId() != IconHelper.NONE) {
                mSwitchableIconWithOffset.setVisibility(View.VISIBLE);
                mSwitchableIconWithOffset.setImageDrawable(mSwitchableIconWithOffset.getContext().getResources().getDrawable(mItemModel.getItemIconId()));
            } else {
                mSwitchableIconWithOffset.setVisibility(View.GONE);
            }
            mSwitchableTitleWithOffset.setText(mItemModel.getItemTitle());
            // If the object Id of this item is in cardOffIds, then it is Off.
            if (mCardOffIds.contains(mItemModel.getObjectId())) {
                mSwitchCompatWithOffset.setChecked(false);
            } else {
                mSwitchCompatWithOffset.setChecked(true);
            }
            mSwitchCompatWithOffset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // Fires only on a disagreement with the off-id set. Example: id "a" with set
                    // {"a"} binds as off; the user turns it on, isChecked is true and "a" is in
                    // the set, so onSettingsChanged("a", true) is sent. The set is not changed
                    // here, so repeated flips keep comparing against the set as the adapter last
                    // received it.
                    if (!(mCardOffIds.contains(mItemModel.getObjectId())) && !isChecked || (mCardOffIds.contains(mItemModel.getObjectId()) && isChecked)) {
                        mSettingsChangeListener.onSettingsChanged(mItemModel.getObjectId(), isChecked);
                    }
                }
            });
        } else if (mItemModel.getSettingItemType() == SettingsItemModel.ITEM_SETTING_NO_OFFSET) { // Display the item that has no offset
            mSwitchableWrapperWithOffset.setVisibility(View.GONE);
            mSwitchableWrapperNoOffset.setVisibility(View.VISIBLE);
            // Without an icon the row uses a separate title view, so exactly one of the two title
            // views is visible in this wrapper.
            if (mItemModel.getItemIconId() != IconHelper.NONE) {
                mSwitchableIconNoOffset.setVisibility(View.VISIBLE);
                mSwitchableIconNoOffset.setImageDrawable(mSwitchableIconNoOffset.getContext().getResources().getDrawable(mItemModel.getItemIconId()));
                mSwitchableTitleNoOffsetNoIcon.setVisibility(View.GONE);
                mSwitchableTitleNoOffset.setVisibility(View.VISIBLE);
                mSwitchableTitleNoOffset.setText(mItemModel.getItemTitle());
            } else {
                mSwitchableIconNoOffset.setVisibility(View.GONE);
                mSwitchableTitleNoOffset.setVisibility(View.GONE);
                mSwitchableTitleNoOffsetNoIcon.setVisibility(View.VISIBLE);
                mSwitchableTitleNoOffsetNoIcon.setText(mItemModel.getItemTitle());
            }
            // If the object Id of this item is in cardOffIds, then it is Off.
            if (mCardOffIds.contains(mItemModel.getObjectId())) {
                mSwitchCompatNoOffset.setChecked(false);
            } else {
                mSwitchCompatNoOffset.setChecked(true);
            }
            mSwitchCompatNoOffset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // Same disagreement test as the offset branch, applied to this wrapper's
                    // switch.
                    if ((!(mCardOffIds.contains(mItemModel.getObjectId())) && !isChecked) || (mCardOffIds.contains(mItemModel.getObjectId()) && isChecked)) {
                        mSettingsChangeListener.onSettingsChanged(mItemModel.getObjectId(), isChecked);
                    }
                }
            });
        }
    }
}
