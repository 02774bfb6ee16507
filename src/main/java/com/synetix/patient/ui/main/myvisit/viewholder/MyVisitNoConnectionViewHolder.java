/*
 * Binds a no-connection message card. It shows the card's title and description, and shows a
 * button only when the card carries buttons. The views are found once in the constructor and
 * reused on every populateData call.
 */
package com.synetix.patient.ui.main.myvisit.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.synetix.patient.R;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.ui.main.myvisit.model.NoConnectionCard;
import com.synetix.patient.widget.CardButton;

public class MyVisitNoConnectionViewHolder extends RecyclerView.ViewHolder {

  private RobotoTextView mTitle;
  private RobotoTextView mContent;
  private View mCardButtonContainer;
  private CardButton mCardButton1;
  /**
   * Nothing here sets this flag, so isSwipeable returns false unless a subclass changes it.
   */
  protected boolean mSwipeable = false;

  public MyVisitNoConnectionViewHolder(View
      itemView) {
    super(itemView);
    mTitle = itemView.findViewById(R.id.message_card_title);
    mContent = itemView.findViewById(R.id
        .message_card_content);
    mCardButtonContainer = itemView.findViewById(R.id.card_button_container);
    mCardButton1 = itemView.findViewById(R.id.card_button_1);
  }

  public void populateData(CardButtonClickable cardButtonClickable,
                           NoConnectionCard data) {
    mTitle.setText(data.cardTitle);
    mContent.setText(data.description);
    // The buttons list must not be null. When it is empty the whole container is hidden, so no
    // blank button area remains.
    if (data.buttons.isEmpty()) {
      mCardButtonContainer.setVisibility(View.GONE);
    } else {
      mCardButtonContainer.setVisibility(View.VISIBLE);
      // Only the first button is bound; any further entries in the list are not shown.
      mCardButton1.setData(cardButtonClickable, data, data.buttons
          .get(0));
    }
  }

  public boolean isSwipeable() {
    return mSwipeable;
  }

}
