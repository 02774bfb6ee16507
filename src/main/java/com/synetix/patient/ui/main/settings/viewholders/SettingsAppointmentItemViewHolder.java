/*
 * Binds an appointment row whose layout holds two alternative wrappers, one with an offset and one
 * without, each containing a title and a delete control. populateView shows the wrapper that
 * matches the model's appointment type and hides the other. It sets the title and attaches click
 * handlers that report the appointment code: a title tap asks for a rename, a delete tap asks for
 * removal.
 */
package com.synetix.patient.ui.main.settings.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.synetix.patient.R;
import com.synetix.patient.ui.main.settings.listeners.SettingsAppointmentClickListener;
import com.synetix.patient.ui.main.settings.models.SettingsItemModel;

public class SettingsAppointmentItemViewHolder extends RecyclerView.ViewHolder {

    private RobotoTextView mAppointmentTitleWithOffset;
    private FrameLayout mDeleteWithOffset;
    private RobotoTextView mAppointmentTitleWithNoOffset;
    private FrameLayout mDeleteWithNoOffset;
    private RelativeLayout mWithOffset;
    private RelativeLayout mWithNoOffset;
    
    public SettingsAppointmentItemViewHolder(@NonNull final View itemView) {
        super(itemView);

        mWithOffset = itemView.findViewById(R.id.settings_item_appt_wrapper_with_offset);
        // Children are looked up inside each wrapper because both wrappers reuse the same child
        // ids; a lookup from itemView would return only the first match.
        mAppointmentTitleWithOffset = mWithOffset.findViewById(R.id.settings_item_appt_title);
        mDeleteWithOffset = mWithOffset.findViewById(R.id.settings_item_appt_delete);

        mWithNoOffset = itemView.findViewById(R.id.settings_item_appt_wrapper_no_offset);
        mAppointmentTitleWithNoOffset = mWithNoOffset.findViewById(R.id.settings_item_appt_title);
        mDeleteWithNoOffset = mWithNoOffset.findViewById(R.id.settings_item_appt_delete);
    }

    public void populateView(final SettingsAppointmentClickListener settingsAppointmentClickListener, final SettingsItemModel itemModel) {
        // Only ITEM_APPOINTMENT_WITH_OFFSET selects this branch; ITEM_APPOINTMENT_NO_OFFSET, or
        // any other type, uses the no-offset wrapper.
        if (itemModel.getSettingItemType() == SettingsItemModel.ITEM_APPOINTMENT_WITH_OFFSET) { // Item has an offset
            mWithOffset.setVisibility(View.VISIBLE);
            mWithNoOffset.setVisibility(View.GONE);

            // Title
            mAppointmentTitleWithOffset.setText(itemModel.getAppointmentTitle());
            // Each bind replaces the handler, so a recycled row reports the code of the model it
            // now shows. The listener is captured as passed and must be non-null by the time a tap
            // arrives.
            mAppointmentTitleWithOffset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingsAppointmentClickListener.onRenameAppointment(itemModel.getAppointmentCode());
                }
            });

            // Delete
            mDeleteWithOffset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingsAppointmentClickListener.onRemoveAppointment(itemModel.getAppointmentCode());
                }
            });
        } else { // Display the item that has no offset
            // Handlers left on the hidden wrapper from an earlier bind stay attached, but they
            // cannot be tapped while that wrapper is GONE.
            mWithOffset.setVisibility(View.GONE);
            mWithNoOffset.setVisibility(View.VISIBLE);
            // Title
            mAppointmentTitleWithNoOffset.setText(itemModel.getAppointmentTitle());
            mAppointmentTitleWithNoOffset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingsAppointmentClickListener.onRenameAppointment(itemModel.getAppointmentCode());
                }
            });

            // Delete
            mDeleteWithNoOffset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingsAppointmentClickListener.onRemoveAppointment(itemModel.getAppointmentCode());
                }
            });
        }
    }
}
