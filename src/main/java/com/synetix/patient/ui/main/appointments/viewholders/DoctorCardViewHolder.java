/*
 * Binds a clinician card row. The constructor caches the provider name, specialties, department,
 * photo and button views, and populateCard fills them from the card's clinician. The photo is
 * loaded with Picasso using the same rounded transformation and sizing resources as the clinic
 * card. Specialties and departments are each flattened into one line per entry by the two builder
 * methods, and up to two action buttons are shown.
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

public class DoctorCardViewHolder extends RecyclerView.ViewHolder {
    private RobotoTextView mProviderName;
    private RobotoTextView mDetailSpecialties;
    private RobotoTextView mDetailDept;
    private ImageView mProfileImage;
    private CardButton mButton1;
    private CardButton mButton2;
    private View mButtonContainer;

    public DoctorCardViewHolder(final View itemView) {
        super(itemView);
        CardView cardView = itemView.findViewById(R.id.default_appointment_doctor_card_view);
        // Disables CardView's corner-overlap padding so the content fills the card edges.
        cardView.setPreventCornerOverlap(false);

        mProviderName = itemView.findViewById(R.id.doctor_card_provider);
        mDetailSpecialties = itemView.findViewById(R.id.doctor_card_detail_specialties);
        mDetailDept = itemView.findViewById(R.id.doctor_card_detail_department);
        mProfileImage = itemView.findViewById(R.id.doctor_card_profile_img);

        mButton1 = itemView.findViewById(R.id.card_button_1);
        mButton2 = itemView.findViewById(R.id.card_button_2);
        mButtonContainer = itemView.findViewById(R.id.card_button_container);
    }

    /**
     * When clinician is null the method returns without changing any view, including the buttons.
     */
    public void populateCard(final CardButtonClickable listener, final AppointmentCard appointmentCard) {
        if (appointmentCard.clinician != null) {
            //populate the clinician's image
            if (!TextUtils.isEmpty(appointmentCard.clinician.thumbnail)) {
                Picasso.with(mProfileImage.getContext())
                        .load(appointmentCard.clinician.thumbnail)
                        .transform(new ImageRoundedTransformation(mProfileImage.getContext().getResources().getInteger(R.integer.rounded_image_radius),
                                mProfileImage.getContext().getResources().getInteger(R.integer.rounded_image_margin),
                                "doctor.profile.image"))
                        .resize(mProfileImage.getContext().getResources().getInteger(R.integer.rounded_image_resize_width),
                                mProfileImage.getContext().getResources().getInteger(R.integer.rounded_image_resize_height))
                        .centerCrop()
                        .into(mProfileImage);
            }

            mProviderName.setText(appointmentCard.clinician.name);
            mDetailSpecialties.setText(buildSpecialtiesString(appointmentCard.clinician.specialty));
            mDetailDept.setText(buildDepartmentString(appointmentCard.clinician.department));

            // Buttons are configured only inside the clinician branch. A null or empty list hides
            // the container.
            if (appointmentCard.buttons != null && !appointmentCard.buttons.isEmpty()) {
                //display the button container
                mButtonContainer.setVisibility(View.VISIBLE);

                //set data for this button
                mButton1.setData(listener, appointmentCard, appointmentCard.buttons.get(0));
                // The second button is shown only when at least two entries exist. Further entries
                // are ignored.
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

    /**
     * Puts one entry per line: each is trimmed and followed by a newline, including the last. For
     * example, {" Cardiology", "Surgery "} gives "Cardiology\nSurgery\n". A null or empty array
     * gives "". Elements must be non-null because each one is trimmed.
     */
    private String buildSpecialtiesString(final String[] specialties) {
        if (specialties != null) {
            StringBuilder builder = new StringBuilder();

            for (String s : specialties) {
                builder.append(s.trim());
                builder.append("\n");
            }

            return builder.toString();
        }

        return "";
    }

    /**
     * Works the same way as buildSpecialtiesString, for departments. For example, {" Oncology "}
     * gives "Oncology\n", and null gives "".
     */
    private String buildDepartmentString(final String[] departments) {
        if (departments != null) {
            StringBuilder builder = new StringBuilder();

            for (String s : departments) {
                builder.append(s.trim());
                builder.append("\n");
            }

            return builder.toString();
        }

        return "";
    }
}
