/*
 * Holds one row of the resources list, which is either a section title or a tappable entry
 * carrying a link or phone number plus alert text. Which public constructor is used fixes
 * isSectionHeader, and isOffset selects between two entry layouts.
 */
package com.synetix.patient.ui.main.resources.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResourceItem {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OffsetDividerState {}

    /**
     * Values for isOffset; the item view holder only checks for WITH_OFFSET, so any other value
     * gets the no-offset layout.
     */
    public static final int NO_OFFSET = -1;
    public static final int WITH_OFFSET = 0;

    public boolean isSectionHeader;
    public String contentText;
    public String type; // "phone" or a link type
    public String url;
    public String contactNumber;
    public String alertMessage;
    public int isOffset;

    // Section header content model
    public ResourceItem(final String contentText) {
        // Titles carry only text and always use NO_OFFSET.
        this(contentText, null, null, null, null, true, NO_OFFSET);
    }

    // Content item
    public ResourceItem(final String contentText, final String type, final String url,
                        final String contactNumber, final String alertMessage, final int isOffset) {
        this(contentText, type, url, contactNumber, alertMessage, false, isOffset);
    }

    private ResourceItem(final String contentText, final String type, final String url,
                         final String contactNumber, final String alertMessage,
                         final boolean isSectionHeader, final int isOffset) {
        this.contentText = contentText;
        this.type = type;
        this.url = url;
        this.contactNumber = contactNumber;
        this.alertMessage = alertMessage;
        this.isSectionHeader = isSectionHeader;
        this.isOffset = isOffset;
    }
}
