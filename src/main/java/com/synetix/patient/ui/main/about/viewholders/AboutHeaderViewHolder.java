/*
 * Binds the about list header: it sets the header text and, unless it is given -1, an image from a
 * drawable resource.
 */
package com.synetix.patient.ui.main.about.viewholders;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;

public class AboutHeaderViewHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;
    private TextView mHeaderTextView;

    public AboutHeaderViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.about_header_image);
        mHeaderTextView = itemView.findViewById(R.id.about_header_text);
    }

    /**
     * The text is always set, but the image stays unchanged when imageId is -1.
     */
    public void populateLayout(String headerText, @DrawableRes int imageId) {
        setHeaderText(headerText);
        setImageView(imageId);
    }

    public void setHeaderText(String headerText) {
        mHeaderTextView.setText(headerText);
    }

    public void setImageView(final int imageId) {
        // -1 means no image, so a recycled holder keeps whatever drawable it showed before.
        if(imageId != -1) {
            // Context.getDrawable exists from API 21; older versions use Resources.getDrawable
            // instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mImageView.setImageDrawable(mImageView.getContext().getDrawable(imageId));
            } else {
                //noinspection deprecation
                mImageView.setImageDrawable(mImageView.getContext().getResources().getDrawable(imageId));
            }
        }
    }

}
