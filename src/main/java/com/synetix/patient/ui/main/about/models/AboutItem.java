/*
 * Holds one row of an about list: a title, plus an optional type, url and divider-offset state.
 * AboutItemViewHolder treats a row with a null type as a section header.
 */
package com.synetix.patient.ui.main.about.models;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AboutItem {
    /**
     * The source-retained IntDef below allows only NO_OFFSET and WITH_OFFSET for isOffset, and
     * lint checks this only when building.
     */
    public static final int NO_OFFSET = -1;
    public static final int WITH_OFFSET = 0;

    @IntDef(value = {
            NO_OFFSET,
            WITH_OFFSET
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OffsetDividerState {
    }

    public String title;
    public String type;
    public String url;
    @OffsetDividerState
    public int isOffset;

    /**
     * A title-only row gets a null type and url, so it is shown as a section header.
     */
    public AboutItem(String title) {
        this(title, null, null, NO_OFFSET);
    }

    public AboutItem(String title, String type, String url, @OffsetDividerState int isOffset) {
        this.title = title;
        this.type = type;
        this.url = url;
        this.isOffset = isOffset;
    }

}
