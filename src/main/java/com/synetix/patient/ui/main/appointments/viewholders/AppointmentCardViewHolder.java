/*
 * Binds one appointment into a RecyclerView row. The constructor looks up each child view once and
 * keeps it in a field, and populateCard fills those views from an AppointmentCard every time the
 * row is bound. populateCard sets the title, the four date fields through populateFormattedDate,
 * and the location. It then shows up to two action buttons and finally overrides the first
 * button's text, colour and clickability from the card's confirmation state.
 */
package com.synetix.patient.ui.main.appointments.viewholders;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.util.DateFormatHelper;
import com.synetix.patient.widget.CardButton;

/**
 * Fields are protected so that subclasses can bind the same cached views without looking them up
 * again.
 */
public class AppointmentCardViewHolder extends RecyclerView.ViewHolder {
    protected RobotoTextView mTitle;

    protected RobotoTextView mDateShortMonth;
    protected RobotoTextView mDateShortNumDay;
    protected RobotoTextView mApptDateLong;
    protected RobotoTextView mApptDetailsTime;
    protected RobotoTextView mApptDetailsLocation;
    protected CardButton mButton1;
    protected CardButton mButton2;
    protected View mButtonContainer;
    protected ProgressBar mProgressBar;

    public AppointmentCardViewHolder(final View itemView) {
        super(itemView);
        CardView cardView = itemView.findViewById(R.id.default_appointment_card_view);
        // Turns off the extra inner padding CardView adds to keep content clear of its rounded
        // corners, so the content reaches the card edges.
        cardView.setPreventCornerOverlap(false);

        mTitle = itemView.findViewById(R.id.card_title);

        mDateShortMonth = itemView.findViewById(R.id.appointment_date_short_month);
        mDateShortNumDay = itemView.findViewById(R.id.appointment_date_short_num_day);
        mApptDateLong = itemView.findViewById(R.id.appointment_date_long);
        mApptDetailsTime = itemView.findViewById(R.id.appointment_details_time);
        mApptDetailsLocation = itemView.findViewById(R.id.appointment_details_location);

        mButton1 = itemView.findViewById(R.id.card_button_1);
        mButton2 = itemView.findViewById(R.id.card_button_2);
        mButtonContainer = itemView.findViewById(R.id.card_button_container);
        mProgressBar = itemView.findViewById(R.id.card_button_progressbar);
    }

    /**
     * appointmentCard.location must be non-null because its name is read unconditionally. A null
     * or empty buttons list hides the whole button row.
     */
    public void populateCard(final CardButtonClickable cardButtonListener, final AppointmentCard appointmentCard) {
        //set the appointment name
        mTitle.setText(appointmentCard.appointmentName);

        //parse and fill in the date fields
        populateFormattedDate(appointmentCard.apptTime);
        mApptDetailsLocation.setText(appointmentCard.location.name);

        //fill in the buttons, if required
        if (appointmentCard.buttons != null && !appointmentCard.buttons.isEmpty()) {
            //display the button container
            mButtonContainer.setVisibility(View.VISIBLE);

            //set the card for this button
            mButton1.setData(cardButtonListener, appointmentCard, appointmentCard.buttons.get(0));
            // With exactly one button the second is hidden. With three or more, entries after
            // index 1 are never shown.
            if (appointmentCard.buttons.size() > 1) {
                mButton2.setVisibility(View.VISIBLE);
                mButton2.setData(cardButtonListener, appointmentCard, appointmentCard.buttons.get(1));
            } else {
                mButton2.setVisibility(View.GONE);
            }
        } else {
            //hide the buttons
            mButtonContainer.setVisibility(View.GONE);
        }

        // This block runs after the setData calls, so the text, colour and clickable flag it sets
        // are the ones left on button 1. confirming is tested before confirmed, so a card with
        // both flags set shows the in-progress state with the spinner.
        if (appointmentCard.confirming) {
            //if the confirm back is being sent over the network...

            mProgressBar.setVisibility(View.VISIBLE);

            mButton1.setText(mButton1.getContext().getString(R.string.confirming));
            mButton1.setTextColor(mButton1.getResources().getColor(R.color.app_accent));
            // Tapping is disabled while the confirmation is pending.
            mButton1.setClickable(false);
        } else if (appointmentCard.confirmed) {
            //if the confirm back has been delivered...

            mProgressBar.setVisibility(View.GONE);

            mButton1.setText(mButton1.getContext().getString(R.string.confirmed));
            mButton1.setTextColor(mButton1.getResources().getColor(R.color.medium_gray));

            // The button stays non-clickable once confirmed, and its grey text marks the action as
            // done.
            mButton1.setClickable(false);
        } else {
            //if we're waiting for a confirm back...

            mProgressBar.setVisibility(View.GONE);

            // Restores the label from the first button entry, because a recycled row may still
            // show the Confirming or Confirmed text. With no buttons the label is left as it is,
            // since the container is hidden anyway.
            if (appointmentCard.buttons != null && !appointmentCard.buttons.isEmpty()) {
                mButton1.setText(appointmentCard.buttons.get(0).name);
            }
            mButton1.setTextColor(mButton1.getResources().getColor(R.color.app_accent));
            mButton1.setClickable(true);
        }
    }

    /**
     * The same appointment time string goes to four DateFormatHelper formatters: short month, day
     * number, long date, and time with time zone.
     */
    private void populateFormattedDate(final String date) {
        mDateShortMonth.setText(DateFormatHelper.getShortFormatMonth(date));
        mDateShortNumDay.setText(DateFormatHelper.getLongFormatDay(date));
        mApptDateLong.setText(DateFormatHelper.getLongFormatDate(date));
        mApptDetailsTime.setText(DateFormatHelper.getFormattedTimeWithTimeZone(date));
    }
}
