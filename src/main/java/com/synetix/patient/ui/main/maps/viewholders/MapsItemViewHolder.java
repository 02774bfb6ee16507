/*
 * Shows a general item card in the maps list, and turns its description into an indented bullet
 * list when the card's order is 3. populateView lets the parent fill the card first and then sets
 * the description again, so the parent's description text is always replaced.
 */
package com.synetix.patient.ui.main.maps.viewholders;

import android.text.SpannableStringBuilder;
import android.text.style.LeadingMarginSpan;
import android.view.View;

import com.devspark.robototextview.widget.RobotoTextView;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.ui.common.viewholders.GeneralItemViewHolder;

/**
 * A View Holder for Maps.
 *
 */
public class MapsItemViewHolder extends GeneralItemViewHolder {

    public MapsItemViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void populateView(final CardButtonClickable listener,
             final GeneralItemCard card) {
        super.populateView(listener, card);
        if (card.order == 3) {
            mCardDescription.setText(buildBulletedList(mCardDescription, card.description));
        } else {
            mCardDescription.setText(card.description);
        }
    }

    private static SpannableStringBuilder buildBulletedList(final RobotoTextView view,
            final String descriptionStr) {
        // Splits on each newline, so "Intro\nA\nB" gives Intro, A and B: the first part stays a
        // plain line, and each later part becomes a bullet preceded by a blank line.
        final String[] arr = descriptionStr.split("(\\n)");
        int currPos = 0;
        final SpannableStringBuilder descriptionStrBuff = new SpannableStringBuilder();

        descriptionStrBuff.append(arr[0]);
        descriptionStrBuff.append("\n");
        currPos = descriptionStrBuff.length();

        final float leadingMargin = view.getPaint().measureText("\u00A0\u00A0\u00A0\u2022\u00A0\u00A0\u00A0");
        for (int i = 1; i < arr.length; i++) {
            descriptionStrBuff.append("\n");
            descriptionStrBuff.append("\u00A0\u00A0\u00A0\u2022\u00A0\u00A0\u00A0");
            descriptionStrBuff.append(arr[i]);

            // First lines get no indent, and wrapped lines are indented by the measured width of
            // the bullet prefix, so wrapped text lines up after the bullet rather than under it.
            descriptionStrBuff.setSpan(
                new LeadingMarginSpan.Standard(0, Math.round(leadingMargin)),
                currPos, descriptionStrBuff.length() - 1, 0);
            currPos = descriptionStrBuff.length();
        }
        descriptionStrBuff.append("\n\n");
        return descriptionStrBuff;
    }

}
