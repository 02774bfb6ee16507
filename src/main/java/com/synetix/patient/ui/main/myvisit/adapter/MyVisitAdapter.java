package com.synetix.patient.ui.main.myvisit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.api.model.BlogEntry;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.ui.common.BaseCard;
import com.synetix.patient.ui.common.BaseListHeader;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;
import com.synetix.patient.ui.common.viewholders.BaseListHeaderViewHolder;
import com.synetix.patient.ui.common.viewholders.GeneralItemViewHolder;
import com.synetix.patient.ui.main.blog.viewholders.LatestBlogItemViewHolder;
import com.synetix.patient.ui.main.myvisit.MyVisitFragment;
import com.synetix.patient.ui.main.myvisit.model.NoConnectionCard;
import com.synetix.patient.ui.main.myvisit.viewholder.MyVisitAppointmentCardViewHolder;
import com.synetix.patient.ui.main.myvisit.viewholder.MyVisitGeneralCardViewHolder;
import com.synetix.patient.ui.main.myvisit.viewholder.MyVisitNoConnectionViewHolder;
import com.synetix.patient.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to handle updating views for provided my visit data.
 *
 */
public class MyVisitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View type to use default list header view item.
    private static final int VIEW_TYPE_HEADER = R.layout.default_list_header_view;

    // View type to use default list item view item.
    private static final int VIEW_TYPE_ITEM_NON_SWIPEABLE = R.layout.default_list_item_card;

    // View type to use for no connection message list item view item.
    private static final int VIEW_TYPE_NO_CONNECTION = R.layout.default_list_item_message_card;

    // View type to use for My Visit swipeable list item view item.
    private static final int VIEW_TYPE_ITEM_SWIPEABLE = R.layout.myvisit_swipeable_list_item_card;

    // View type to use for My Visit swipeable appointment list item view item.
    private static final int VIEW_TYPE_APPOINTMENT = R.layout.myvisit_swipeable_list_appointment_card;

    // View type to use for Latest Blog Entry list item view item.
    private static final int VIEW_TYPE_LATEST_BLOG_ENTRY = R.layout.myvisit_swipable_list_blog_card;

    /**
     * One list instance for the adapter's lifetime; setData replaces its contents, never the
     * reference.
     */
    private final List<ListWithCardsViewable> mListWithCardsViewables;

    private final LayoutInflater mInflater;

    private CardButtonClickable mButtonClickListener;

    private MyVisitFragment.ListChangeCallback mListChangeCallback;

    public MyVisitAdapter(final Context context) {
        mInflater = LayoutInflater.from(context);
        mListWithCardsViewables = new ArrayList<>();
    }

    @Override
    public void setHasStableIds(final boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * View types are layout ids, so the type itself is what gets inflated. Any unrecognized type
     * falls through to the swipeable general card holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new BaseListHeaderViewHolder(mInflater.inflate(viewType, parent, false));
            case VIEW_TYPE_ITEM_NON_SWIPEABLE:
                return new GeneralItemViewHolder(mInflater.inflate(viewType, parent, false));
            case VIEW_TYPE_NO_CONNECTION:
                return new MyVisitNoConnectionViewHolder(mInflater.inflate(viewType, parent, false));
            case VIEW_TYPE_LATEST_BLOG_ENTRY:
                return new LatestBlogItemViewHolder(mInflater.inflate(viewType, parent, false));
            case VIEW_TYPE_APPOINTMENT:
                return new MyVisitAppointmentCardViewHolder(mInflater.inflate(viewType, parent, false));
            case VIEW_TYPE_ITEM_SWIPEABLE:
            default:
                return new MyVisitGeneralCardViewHolder(mInflater.inflate(viewType, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        // Each cast relies on getItemViewType having mapped the item to this type; an item of any
        // other class would throw ClassCastException.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                ((BaseListHeaderViewHolder) holder).populateView((BaseListHeader) mListWithCardsViewables.get(position));
                break;
            case VIEW_TYPE_ITEM_NON_SWIPEABLE:
                ((GeneralItemViewHolder) holder).populateView(
                        mButtonClickListener, (GeneralItemCard) mListWithCardsViewables.get(position));
                break;
            case VIEW_TYPE_NO_CONNECTION:
                ((MyVisitNoConnectionViewHolder) holder).populateData(mButtonClickListener,
                            (NoConnectionCard) mListWithCardsViewables.get(position));
                break;
            case VIEW_TYPE_APPOINTMENT:
                ((MyVisitAppointmentCardViewHolder) holder).populateCard(mButtonClickListener,
                        (AppointmentCard) mListWithCardsViewables.get(position));
                break;
            case VIEW_TYPE_LATEST_BLOG_ENTRY:
                ((LatestBlogItemViewHolder) holder).populateView(mButtonClickListener,
                        (BlogEntry) mListWithCardsViewables.get(position));
                break;
            case VIEW_TYPE_ITEM_SWIPEABLE:
                ((MyVisitGeneralCardViewHolder) holder).populateView(mButtonClickListener,
                        (GeneralItemCard) mListWithCardsViewables.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Checks run in this order and the first match wins. A GeneralItemCard picks its layout
        // from its swipeable flag.
        if (mListWithCardsViewables.get(position) instanceof BaseListHeader) {
            return VIEW_TYPE_HEADER;
        }

        if (mListWithCardsViewables.get(position) instanceof NoConnectionCard) {
            return VIEW_TYPE_NO_CONNECTION;
        }

        if (mListWithCardsViewables.get(position) instanceof GeneralItemCard) {
            return ((GeneralItemCard) mListWithCardsViewables.get(position)).swipeable ?
                    VIEW_TYPE_ITEM_SWIPEABLE : VIEW_TYPE_ITEM_NON_SWIPEABLE;
        }

        if (mListWithCardsViewables.get(position) instanceof AppointmentCard) {
            return VIEW_TYPE_APPOINTMENT;
        }

        if (mListWithCardsViewables.get(position) instanceof BlogEntry) {
            return VIEW_TYPE_LATEST_BLOG_ENTRY;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mListWithCardsViewables.size();
    }

    /**
     * Set card data to adapter.
     * @param cardButtonClickListener Click listener for card button callback action.
     * @param listChangeCallback ListChangeCallback used for callback to affecting fragment
     *                           for card removal. See {@link MyVisitFragment.ListChangeCallback}.
     * @param listItemViewables List of ListWithCardsViewable cards to add to Adapter.
     */
    public void setData(final CardButtonClickable cardButtonClickListener,
                        final MyVisitFragment.ListChangeCallback listChangeCallback,
                        final List<? extends ListWithCardsViewable> listItemViewables) {

        // The listeners stored here are the ones later used when binding and by removeListItem.
        // The whole list is then rebound.
        mButtonClickListener = cardButtonClickListener;
        mListChangeCallback = listChangeCallback;
        if (mListWithCardsViewables.size() > 0) {
            mListWithCardsViewables.clear();
        }

        mListWithCardsViewables.addAll(listItemViewables);
        notifyDataSetChanged();
    }

    /**
     * Removes a {@link BaseCard} and notifies the list change callback.
     * @param position Position of card within data adapter.
     */
    public void removeListItem(final int position) {
        // Only cards can be removed; headers and other items are ignored. The callback sees the
        // card while it is still in the list. setData must have run first, or the callback is
        // null.
        if (mListWithCardsViewables.get(position) instanceof BaseCard) {
            mListChangeCallback.onItemRemoved(
                    (BaseCard) mListWithCardsViewables.get(position));
            mListWithCardsViewables.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Adds a card. ADAPTER_POSITION_TOP inserts it below the first item, ADAPTER_POSITION_END
     * inserts it near the end of the list; any other value is used as the insert position.
     */
    public void addListItem(final BaseCard card, final int position) {
        // ADAPTER_POSITION_TOP places the card at index 1, right after the first item, and
        // ADAPTER_POSITION_END places it just before the last item. Both need a non-empty list.
        switch (position) {
            case Constants.ADAPTER_POSITION_TOP:
                mListWithCardsViewables.add(1, card);
                notifyItemInserted(1);
                break;
            case Constants.ADAPTER_POSITION_END:
                final int lastPos = mListWithCardsViewables.size() - 1;
                // Blog entries go their own way, which may replace the last item instead of adding
                // one.
                if (card instanceof BlogEntry) {
                    insertBlogEntryCard((BlogEntry) card, lastPos);
                } else {
                    mListWithCardsViewables.add(lastPos, card);
                    notifyItemInserted(lastPos);
                }
                break;
            default:
                // Any other position must lie in 0..size, as List.add requires.
                mListWithCardsViewables.add(position, card);
                notifyItemInserted(position);
                break;
        }
    }

    /**
     * Sets appointment as confirming.
     * @param appointmentCode Appointment code of card to set as confirming.
     */
    public void setAppointmentConfirming(final String appointmentCode) {
        // Only the first card with a matching code is updated. Each AppointmentCard's code must be
        // non-null, because equals is called on it.
        for (int i = 0; i < mListWithCardsViewables.size(); i++) {
            if (mListWithCardsViewables.get(i) instanceof AppointmentCard) {
                if (((AppointmentCard) mListWithCardsViewables.get(i)).appointmentCode
                        .equals(appointmentCode)) {
                    ((AppointmentCard) mListWithCardsViewables.get(i)).confirming = true;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Sets appointment as confirmed.
     * @param appointmentCode Appointment code of card to set confirmed.
     */
    public void setAppointmentConfirmed(final String appointmentCode) {
        // Clears confirming and sets confirmed on the first matching card only; the same non-null
        // code rule applies.
        for (int i = 0; i < mListWithCardsViewables.size(); i++) {
            if (mListWithCardsViewables.get(i) instanceof AppointmentCard) {
                if (((AppointmentCard) mListWithCardsViewables.get(i)).appointmentCode
                        .equals(appointmentCode)) {
                    ((AppointmentCard) mListWithCardsViewables.get(i)).confirming = false;
                    ((AppointmentCard) mListWithCardsViewables.get(i)).confirmed = true;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Sets card that is currently confirming as not confirming and not confirmed, resetting
     * its state after a confirmation error.
     */
    public void setAppointmentConfirmError() {
        // Resets only the first card still marked confirming. If no card is confirming, nothing
        // changes and nothing is notified.
        for (int i = 0; i < mListWithCardsViewables.size(); i++) {
            if (mListWithCardsViewables.get(i) instanceof AppointmentCard) {
                if (((AppointmentCard) mListWithCardsViewables.get(i)).confirming) {
                    ((AppointmentCard) mListWithCardsViewables.get(i)).confirming = false;
                    ((AppointmentCard) mListWithCardsViewables.get(i)).confirmed = false;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Gets {@link BaseCard} found within data adapter at specific position.
     * @param position Position of {@link BaseCard} item to retrieve.
     * @return {@link BaseCard} at position, or null if the item there is not a card.
     */
    public BaseCard getCardAtPosition(final int position) {
        return mListWithCardsViewables.get(position) instanceof BaseCard ?
                (BaseCard) mListWithCardsViewables.get(position) : null;
    }

    /**
     * position is the last index. If the last item is a blog entry with a different date, it is
     * swapped for the new card. If the dates match, the list stays as it is. Any other last item
     * gets the card appended after it.
     */
    private void insertBlogEntryCard(final BlogEntry card, final int position) {
        final ListWithCardsViewable lastItem = mListWithCardsViewables.get(position);
        if (lastItem instanceof  BlogEntry) {
            // The existing entry's date must be non-null, since equals is called on it.
            if (!((BlogEntry) lastItem).date.equals(card.date)) {
                mListWithCardsViewables.remove(position);
                mListWithCardsViewables.add(card);
                notifyItemChanged(position);
            }
        } else {
            mListWithCardsViewables.add(card);
            notifyItemInserted(position + 1);
        }
    }
}
