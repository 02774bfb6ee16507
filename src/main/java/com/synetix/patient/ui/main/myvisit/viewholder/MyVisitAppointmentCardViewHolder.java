/*
 * Adds a swipe-background layer to the base appointment card holder. Its title, description, undo
 * label and remove label are looked up once in the constructor. They are filled on each
 * populateCard call, after the base class has bound the card itself. The description places an
 * add-appointment icon inside quotes, drawn with an ImageSpan.
 */
package com.synetix.patient.ui.main.myvisit.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import com.devspark.robototextview.widget.RobotoTextView;
import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.ui.main.appointments.viewholders.AppointmentCardViewHolder;

public class MyVisitAppointmentCardViewHolder extends
    AppointmentCardViewHolder {

  /**
   * Background views are resolved from the item layout. If an id is absent from that layout,
   * findViewById returns null and populateCard fails when it sets text on that view.
   */
  private RobotoTextView mBkrndCardTitle;
  private RobotoTextView mBkrndCardDescription;
  private RobotoTextView mBkrndCardCancelButton;
  private RobotoTextView mBkrndCardRemoveButton;

  public MyVisitAppointmentCardViewHolder(View
      itemView) {
    super(itemView);
    mBkrndCardTitle = itemView.findViewById(R.id
        .card_background_title);
    mBkrndCardDescription = itemView.findViewById(R.id
        .card_background_description);
    mBkrndCardCancelButton = itemView.findViewById(R.id
        .card_background_button_undo);
    mBkrndCardRemoveButton = itemView.findViewById(R.id
        .card_background_button_remove);
  }

  @Override
  public void populateCard(CardButtonClickable cardButtonListener, AppointmentCard appointmentCard) {
    super.populateCard(cardButtonListener, appointmentCard);
    // Any of the background views would give the same context; the title is simply the first to
    // hand.
    Context context =
        mBkrndCardTitle.getContext();
    mBkrndCardTitle.setText(context.getString(R.string.myvisit_bkrnd_title_appt_card));
    mBkrndCardRemoveButton.setText(context.getString(R.string.myvisit_bkrnd_appt_button_remove));
    mBkrndCardCancelButton.setText(context.getString(R.string.myvisit_bkrnd_appt_button_cancel));
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(context.getString(R.string.myvisit_bkrnd_description_appt_card_1)).append(" \"");
    // The single space just appended is the last character, so the span covers exactly that
    // character and draws the icon in its place. The result reads: part one, a space, a quote, the
    // icon, a quote, a space, then part two.
    builder.append(" ").setSpan(new ImageSpan(context, R.drawable
        .ic_add_apt), builder.length() - 1, builder.length(), 0);
    builder.append("\" ").append(context.getString(R.string
        .myvisit_bkrnd_description_appt_card_2));
    mBkrndCardDescription.setText(builder);
  }
}
