/*
 * Binds a topic header row with its title, an optional separator above it, and a description shown
 * in one of two text views. Which view is used depends on whether the model has a non-empty
 * sub-description. When it does, the description-with-sub and sub-description views are shown and
 * the standalone description view is hidden; otherwise only the standalone description view is
 * shown.
 */
package com.synetix.patient.ui.main.settings.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.settings.models.SettingsItemModel;

public class SettingsTopicHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView mTitle;
    private TextView mDescriptionWithSub;
    private TextView mDescriptionNoSub;
    private TextView mSubDescription;
    private View mTopSeparator;

    public SettingsTopicHeaderViewHolder(@NonNull final View itemView) {
        super(itemView);

        mTitle = itemView.findViewById(R.id.settings_topic_header_title);
        mDescriptionWithSub = itemView.findViewById(R.id.settings_topic_header_description_with_sub);
        mDescriptionNoSub = itemView.findViewById(R.id.settings_topic_header_description_no_sub);
        mSubDescription = itemView.findViewById(R.id.settings_topic_header_sub_description);
        mTopSeparator = itemView.findViewById(R.id.settings_topic_header_top_separator);
    }

    public void populateView(final SettingsItemModel itemModel, final boolean hasTopSeparator) {
        mTitle.setText(itemModel.getTopicHeaderTitle());
        // The adapter passes false only for position 0, the first topic header in the list.
        if (!hasTopSeparator) {
            mTopSeparator.setVisibility(View.GONE);
        }
        // Null and empty are treated alike, matching the model builder, which stores only
        // non-empty sub-descriptions.
        if (itemModel.getTopicHeaderSubDescription() != null && !itemModel.getTopicHeaderSubDescription().isEmpty()) {
            mDescriptionNoSub.setVisibility(View.GONE);
            mDescriptionWithSub.setVisibility(View.VISIBLE);
            mSubDescription.setVisibility(View.VISIBLE);

            mDescriptionWithSub.setText(itemModel.getTopicHeaderDescription());
            mSubDescription.setText(itemModel.getTopicHeaderSubDescription());
        } else {
            mDescriptionWithSub.setVisibility(View.GONE);
            mSubDescription.setVisibility(View.GONE);
            mDescriptionNoSub.setVisibility(View.VISIBLE);

            mDescriptionNoSub.setText(itemModel.getTopicHeaderDescription());
        }
    }
}
