/*
 * Binds a clinic card row. The constructor caches the name, image and button views. populateCard
 * sets the location name and loads the location's mobile image with Picasso into a rounded,
 * resized, centre-cropped view. It also shows zero, one or two action buttons from the card. The
 * holder keeps no state beyond the cached views, so each bind depends only on the listener and
 * AppointmentCard passed in.
 */
package com.synetix.patient.ui.main.appointments.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.util.ImageRoundedTransformation;
import com.synetix.patient.widget.CardButton;

public class ClinicCardViewHolder extends RecyclerView.ViewHolder {
    private RobotoTextView mLocationName;
    private ImageView mLocationImg;
    private CardButton mButton1;
    private CardButton mButton2;
    private View mButtonContainer;

    public ClinicCardViewHolder(final View itemView) {
        super(itemView);
        CardView cardView = itemView.findViewById(R.id.default_appointment_clinic_card_view);
        // Disables CardView's corner-overlap padding so the content fills the card edges.
        cardView.setPreventCornerOverlap(false);

        mLocationName = itemView.findViewById(R.id.clinic_card_clinic_name);
        mLocationImg = itemView.findViewById(R.id.clinic_card_profile_img);

        mButton1 = itemView.findViewById(R.id.card_button_1);
        mButton2 = itemView.findViewById(R.id.card_button_2);
        mButtonContainer = itemView.findViewById(R.id.card_button_container);
    }

    /**
     * appointmentCard.location must be non-null, since its name and image are read without a
     * check.
     */
    public void populateCard(final CardButtonClickable listener, final AppointmentCard appointmentCard) {
        mLocationName.setText(appointmentCard.location.name);

        //populate the clinic's image
        if (!TextUtils.isEmpty(appointmentCard.location.imageMobile)) {
            // Picasso fetches the image asynchronously and places it into the view when it is
            // ready. The corner radius, margin and target width and height come from integer
            // resources that the doctor card also uses. The string literal is passed as the
            // transformation's third argument.
            Picasso.with(mLocationImg.getContext())
                    .load(appointmentCard.location.imageMobile)
                    .transform(new ImageRoundedTransformation(mLocationImg.getContext().getResources().getInteger(R.integer.rounded_image_radius),
                            mLocationImg.getContext().getResources().getInteger(R.integer.rounded_image_margin),
                            "doctor.profile.image"))
                    .resize(mLocationImg.getContext().getResources().getInteger(R.integer.rounded_image_resize_width),
                            mLocationImg.getContext().getResources().getInteger(R.integer.rounded_image_resize_height))
                    .centerCrop()
                    .into(mLocationImg);
        }

        // A null or empty button list hides the whole container.
        if (appointmentCard.buttons != null && !appointmentCard.buttons.isEmpty()) {
            //display the button container
            mButtonContainer.setVisibility(View.VISIBLE);

            //set data for this button
            mButton1.setData(listener, appointmentCard, appointmentCard.buttons.get(0));
            // The second button appears only when there are at least two entries. Entries past
            // index 1 are ignored.
            if (appointmentCard.buttons.size() > 1) {
                mButton2.setVisibility(View.VISIBLE);
                mButton2.setData(listener, appointmentCard, appointmentCard.buttons.get(1));
            } else {
                mButton2.setVisibility(View.GONE);
            }
        } else {
            //hide the buttons
            mButtonContainer.setVisibility(View.GONE);
        }
    }
}
