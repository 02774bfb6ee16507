/*
 * Binds the about list footer. It shows a drawable resource in the image and makes the wrapping
 * frame report taps through onAttributionSelected.
 */
package com.synetix.patient.ui.main.about.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.about.listeners.AboutItemSelectionListener;

public class AboutFooterViewHolder extends RecyclerView.ViewHolder {

    private FrameLayout mFrameLayout;
    private ImageView mImageView;

    public AboutFooterViewHolder(View itemView) {
        super(itemView);
        mFrameLayout = itemView.findViewById(R.id.about_footer_image_wrapper);
        mImageView = itemView.findViewById(R.id.about_footer_image);
    }

    /**
     * The click handler captures the listener, so the listener must be non-null when the frame is
     * tapped. Calling this again replaces the previous handler.
     */
    public void setFooterImage(@DrawableRes int image, final AboutItemSelectionListener aboutItemSelectionListener) {
        mImageView.setImageDrawable(mImageView.getContext().getResources().getDrawable(image));
        mFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutItemSelectionListener.onAttributionSelected();
            }
        });
    }
}
