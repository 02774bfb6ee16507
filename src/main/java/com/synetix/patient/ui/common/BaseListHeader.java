/*
 * List header model whose text is built from a format string and a patient name.
 */
package com.synetix.patient.ui.common;

import android.content.Context;

import com.synetix.patient.R;
import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;

public class BaseListHeader implements ListWithCardsViewable {
    public String headerText;

    public BaseListHeader() {

    }

    /**
     * Uses the headerText argument as the format pattern and fills it with the patient name, or
     * with the guest name string when the name is null; for example, "Hi %s" with a null name
     * yields "Hi " plus that guest string.
     */
    public void buildHeaderTextWithPatientName(Context context, String headerText, String patientName) {
        this.headerText = String.format(headerText,
                patientName != null ? patientName : context.getString(R.string.guest_user_name));
    }
}
