/*
 * Binds the single header row of the resources list. It looks up the text and image views once,
 * then populateLayout sets the text and, unless the id is -1, the drawable.
 */
package com.synetix.patient.ui.main.resources.viewholders;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;

public class ResourcesHeaderViewHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;
    private TextView mHeaderTextView;

    public ResourcesHeaderViewHolder(final View itemView) {
        super(itemView);

        mImageView = itemView.findViewById(R.id.resources_header_image);
        mHeaderTextView = itemView.findViewById(R.id.resources_header_text);
    }

    public void populateLayout(final String headerText, final int headerImageId) {
        setHeaderText(headerText);
        setImageView(headerImageId);
    }

    public void setHeaderText(final String headerText) {
        mHeaderTextView.setText(headerText);
    }

    public void setImageView(final int headerImageId) {
        // -1 means no image, so the view keeps whatever drawable it already had.
        if (headerImageId != -1) {
            // Context.getDrawable exists only from API 21, so older versions go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mImageView.setImageDrawable(mImageView.getContext().getDrawable(headerImageId));
            } else {
                mImageView.setImageDrawable(mImageView.getContext().getResources().getDrawable(headerImageId));
            }
        }
    }
}
