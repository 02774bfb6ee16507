/*
 * Shows a section header row by putting the model's section title into the row's single text view,
 * with no click handling or visibility changes.
 */
package com.synetix.patient.ui.main.settings.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.settings.models.SettingsItemModel;

public class SettingsSectionHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView mTitle;

    public SettingsSectionHeaderViewHolder(@NonNull final View itemView) {
        super(itemView);

        mTitle = itemView.findViewById(R.id.settings_item_content);
    }

    public void populateView(final SettingsItemModel itemModel) {
        mTitle.setText(itemModel.getSectionHeaderTitle());
    }
}
