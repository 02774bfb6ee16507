/*
 * A text view that shows a card button's name and, when clicked, routes the click to one callback
 * on a CardButtonClickable. Which callback runs depends on the runtime class of the bound card,
 * then on the button's URL or action code. setData must run before any click. It supplies the
 * card, button and listener that performClick reads, and the casts in performClick require the
 * button to be the nested Button type of that card's class.
 */
package com.synetix.patient.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.devspark.robototextview.widget.RobotoTextView;
import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.api.model.BlogEntry;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.ui.common.BaseButton;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;
import com.synetix.patient.ui.main.account.listeners.AccountButtonClickListener;
import com.synetix.patient.ui.main.myvisit.listeners.MyVisitCardButtonClickListener;
import com.synetix.patient.ui.main.myvisit.model.NoConnectionCard;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.PhoneNumberUtil;

public class CardButton extends RobotoTextView {

    /**
     * The class of this card picks the handler in performClick. It is null until setData runs, and
     * then no branch matches.
     */
    private ListWithCardsViewable mCard;
    /**
     * Receives the routed callbacks. Some paths cast it to a narrower listener type, so it must
     * implement that type on those paths.
     */
    private CardButtonClickable mCardButtonClickable;
    /**
     * Cast in performClick to the nested Button type that matches mCard's class.
     */
    private BaseButton mCardButton;

    public CardButton(final Context context) {
        super(context);
    }

    public CardButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CardButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dispatch runs before super, so any OnClickListener set on the view still fires afterwards,
     * and super's result is what gets returned.
     */
    @Override
    public boolean performClick() {
        if (mCard instanceof GeneralItemCard) {
            doDefaultItemCardClick((GeneralItemCard) mCard,
                                   (GeneralItemCard.Button) mCardButton);
        } else if (mCard instanceof AppointmentCard) {
            doAppointmentCardButtonClick((AppointmentCard) mCard,
                                         (AppointmentCard.Button) mCardButton);
        } else if (mCard instanceof BlogEntry) {
            doBlogCardButtonClick((BlogEntry) mCard,
                                  (BlogEntry.Button) mCardButton);
        } else if (mCard instanceof NoConnectionCard) {
            doRefreshClick((NoConnectionCard) mCard,
                           (NoConnectionCard.Button) mCardButton);
        }

        return super.performClick();
    }

    /**
     * cardButton must be non-null because its name is read at once. Calling this again rebinds the
     * view, as happens when views are reused.
     */
    public void setData(final CardButtonClickable l,
                        final ListWithCardsViewable card,
                        final BaseButton cardButton) {
        mCardButtonClickable = l;
        mCard = card;
        mCardButton = cardButton;

        setText(cardButton.name);
    }

    /**
     * Uses neither card nor button. The listener must be a MyVisitCardButtonClickListener or the
     * cast throws.
     */
    private void doRefreshClick(final NoConnectionCard card, final NoConnectionCard.Button button) {
        final MyVisitCardButtonClickListener visitListener = (MyVisitCardButtonClickListener) mCardButtonClickable;
        visitListener.onRefreshClick();
    }

    /**
     * Takes the first match, in order: the add-appointment intent URL, which counts only when the
     * listener is an AccountButtonClickListener, then a phone number, then a URL containing the
     * map host, else a plain URL. For example, that intent URL with any other listener type
     * reaches the later checks. button.url must be non-null, because equals and contains are
     * called on it.
     */
    private void doDefaultItemCardClick(final GeneralItemCard card,
                                        final GeneralItemCard.Button button) {
        if ((mCardButtonClickable instanceof AccountButtonClickListener &&
                (button.url.equals("intent://add_appointment")))) {
            ((AccountButtonClickListener)mCardButtonClickable).onAddAccountButtonClicked();
        } else if (PhoneNumberUtil.isPhoneNumber(button.url)) {
            // The card title is passed again as the third argument, the slot that the appointment
            // path fills with the button's call message.
            mCardButtonClickable.onTelephoneClick(card.cardTitle,
                                                  button.name,
                                                  card.cardTitle,
                                                  button.url);
        } else if (button.url.contains("use.mazemap.com")) {
            mCardButtonClickable.onViewHospitalMapClick(card.cardTitle, button.name, button.url);
        } else {
            mCardButtonClickable.onUrlClick(card.cardTitle, button.name, button.url);
        }
    }

    /**
     * A missing title is replaced from a string resource by writing into the card itself. The
     * default therefore persists for later clicks and is seen by the details callback, which
     * receives the card.
     */
    private void doAppointmentCardButtonClick(final AppointmentCard card,
                                              final AppointmentCard.Button button) {
        if (TextUtils.isEmpty(card.title)) {
            card.title = getContext().getString(R.string.appointment_card);
        }

        // Action codes as delivered with the appointment card buttons
        switch (button.action) {
            case Constants.BUTTON_ACTION_CONFIRM:
                // Confirm sends the appointment code instead of a URL.
                mCardButtonClickable.onConfirmClick(card.title,
                                                    button.name,
                                                    card.appointmentCode);
                break;
            case Constants.BUTTON_ACTION_CALL:
                mCardButtonClickable.onTelephoneClick(card.title,
                                                      button.name,
                                                      button.callMessage,
                                                      button.url);
                break;
            case Constants.BUTTON_ACTION_DETAILS:
                // Details passes the whole card object rather than separate fields.
                mCardButtonClickable.onViewDetailsClick(card.title, button.name, card);
                break;
            case Constants.BUTTON_ACTION_URL:
                mCardButtonClickable.onUrlClick(card.title, button.name, button.url);
                break;
            case Constants.BUTTON_ACTION_VIEW_MAP:
                mCardButtonClickable.onViewHospitalMapClick(card.title, button.name, button.url);
                break;
        }
    }

    /**
     * The title is always the blog resource string, never a field of the entry.
     */
    private void doBlogCardButtonClick(final BlogEntry card,
                                       final BlogEntry.Button cardButton) {
        // Action codes as delivered with the blog card buttons
        switch (cardButton.action) {
            case Constants.BUTTON_ACTION_VIEW_MORE:
                mCardButtonClickable.onViewMoreClick(getContext().getString(R.string.blog_card),
                                                     cardButton.name);
                break;
            // Read opens the entry's own url; the button's fields supply only the name.
            case Constants.BUTTON_ACTION_READ:
                mCardButtonClickable.onUrlClick(getContext().getString(R.string.blog_card),
                                                cardButton.name,
                                                card.url);
                break;
        }
    }
}
