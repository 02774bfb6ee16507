/*
 * Binds one general item card, with its icon, title, description, optional image and up to two
 * buttons, into a recycled list row. The constructor looks up each child view once, and
 * populateView then fills those views from a GeneralItemCard and passes the click listener on to
 * the buttons. Because rows are reused, each optional part is set to visible or gone on every
 * bind, so a previous card's state does not carry over. isSwipeable reports the flag taken from
 * the most recent bind.
 */
package com.synetix.patient.ui.common.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.synetix.patient.R;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.util.IconHelper;
import com.synetix.patient.widget.CardButton;

public class GeneralItemViewHolder extends RecyclerView.ViewHolder {
    // Card View Data
    protected ImageView mCardIcon;
    protected ImageView mCardContentImage;
    protected RobotoTextView mCardTitle;
    protected RobotoTextView mCardDescription;

    // Card Buttons
    protected View mCardButtonContainer;
    protected CardButton mCardButton1;
    protected CardButton mCardButton2;

    /**
     * Stays false until populateView copies the card's swipeable flag, so isSwipeable reads false
     * for a holder that has not been bound yet.
     */
    protected boolean mSwipeable = false;

    public GeneralItemViewHolder(View itemView) {
        super(itemView);

        mCardIcon = itemView.findViewById(R.id.card_icon);
        mCardContentImage = itemView.findViewById(R.id.card_content_image);
        mCardTitle = itemView.findViewById(R.id.card_title);
        mCardDescription = itemView.findViewById(R.id.card_description);
        mCardButtonContainer = itemView.findViewById(R.id.card_button_container);
        mCardButton1 = itemView.findViewById(R.id.card_button_1);
        mCardButton2 = itemView.findViewById(R.id.card_button_2);
    }

    /**
     * Fills the row from the card and passes the listener, card and button model to each
     * CardButton, which handles the clicks.
     */
    public void populateView(final CardButtonClickable listener, final GeneralItemCard item) {
        mSwipeable = item.swipeable;

        mCardIcon.setImageResource(IconHelper.getCardIconByIconType(item.cardIcon));
        mCardTitle.setText(item.cardTitle);
        mCardDescription.setText(item.description);

        // The image is shown only when the image object and its URL both exist and the URL is
        // non-empty; in every other case the view is set to gone, which also hides an image left
        // over from a reused row.
        if (item.image != null && item.image.url != null && !item.image.url.isEmpty()) {
            mCardContentImage.setVisibility(View.VISIBLE);
            Picasso.with(mCardContentImage.getContext()).load(item.image.url).into(mCardContentImage);
        } else {
            mCardContentImage.setVisibility(View.GONE);
        }

        // item.buttons must not be null. With no buttons the whole container is hidden; the first
        // button is bound whenever the list has at least one entry.
        if (item.buttons.isEmpty()) {
            mCardButtonContainer.setVisibility(View.GONE);
        } else {
            mCardButtonContainer.setVisibility(View.VISIBLE);
            mCardButton1.setData(listener, item, item.buttons.get(0));

            // Only the first two entries are bound; for example, a list of three shows buttons 0
            // and 1 and ignores the third.
            if (item.buttons.size() > 1) {
                mCardButton2.setVisibility(View.VISIBLE);
                mCardButton2.setData(listener, item, item.buttons.get(1));
            } else {
                mCardButton2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reflects the card from the last populateView call.
     */
    public boolean isSwipeable() {
        return mSwipeable;
    }
}
