/*
 * Extends the general item holder with one background description line. It is set after the base
 * class has populated the card, by formatting a string resource with the card's title.
 */
package com.synetix.patient.ui.main.myvisit.viewholder;

import android.view.View;

import com.devspark.robototextview.widget.RobotoTextView;
import com.synetix.patient.R;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.ui.common.viewholders.GeneralItemViewHolder;

public class MyVisitGeneralCardViewHolder extends GeneralItemViewHolder {

  private RobotoTextView mCardDescription;

  public MyVisitGeneralCardViewHolder(View itemView) {
    super(itemView);
    mCardDescription = itemView.findViewById(R.id
        .card_background_description);
  }

  @Override
  public void populateView(CardButtonClickable listener, GeneralItemCard
      itemCard) {
    super.populateView(listener, itemCard);
    // The resource is a format string whose argument is the card title, so each card's background
    // text names that card.
    mCardDescription.setText(String.format(mCardDescription.getContext()
        .getString(R.string.myvisit_bkrnd_description_general_card), itemCard.cardTitle));
  }


}
