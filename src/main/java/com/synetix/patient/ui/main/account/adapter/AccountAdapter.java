/*
 * Feeds the account screen's RecyclerView from one mixed list of header entries and general item
 * cards. getItemViewType picks a layout resource id from each entry's runtime type,
 * onCreateViewHolder inflates that id directly, and onBindViewHolder casts the entry at the same
 * position to match the holder. setData replaces the whole list and the click listener passed to
 * every bound holder, while addNewAccountName swaps only the first entry.
 */
package com.synetix.patient.ui.main.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.ui.common.BaseListHeader;
import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;
import com.synetix.patient.ui.common.viewholders.GeneralItemViewHolder;
import com.synetix.patient.ui.main.account.listeners.AccountButtonClickListener;
import com.synetix.patient.ui.main.account.viewholders.AccountHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Entries in display order; each is expected to be a BaseListHeader or a GeneralItemCard,
     * since binding casts to one of these.
     */
    private final List<ListWithCardsViewable> mListWithCardsViewables;
    private AccountButtonClickListener mAccountButtonClickListener;

    /**
     * View types are layout ids, so the type value doubles as the resource to inflate.
     */
    private static final int VIEW_TYPE_HEADER = R.layout.account_list_header_view;
    private static final int VIEW_TYPE_ITEM = R.layout.default_list_item_card;


    public AccountAdapter(final Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mListWithCardsViewables = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new AccountHeaderViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else {
            return new GeneralItemViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Recomputing the type from the entry keeps the cast in step with what the list holds at
        // this position.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            final AccountHeaderViewHolder accountHeaderViewHolder = (AccountHeaderViewHolder) holder;
            accountHeaderViewHolder.populateView(mAccountButtonClickListener, (BaseListHeader) mListWithCardsViewables.get(position));
        } else {
            final GeneralItemViewHolder generalItemViewHolder = (GeneralItemViewHolder) holder;
            generalItemViewHolder.populateView(mAccountButtonClickListener, (GeneralItemCard) mListWithCardsViewables.get(position));

        }
    }

    @Override
    public int getItemViewType(final int position) {
        if (mListWithCardsViewables.get(position) instanceof BaseListHeader) {
            return VIEW_TYPE_HEADER;
        } else if (mListWithCardsViewables.get(position) instanceof GeneralItemCard) {
            return VIEW_TYPE_ITEM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mListWithCardsViewables.size();
    }

    /**
     * Clears and refills the list, then redraws every row; because the listener is stored here,
     * each holder bound after the redraw gets the new one.
     */
    public void setData(final AccountButtonClickListener listener, final List<? extends ListWithCardsViewable> listItemViewables) {
        mAccountButtonClickListener = listener;
        if(mListWithCardsViewables.size()>0){
            mListWithCardsViewables.clear();
        }
        mListWithCardsViewables.addAll(listItemViewables);
        notifyDataSetChanged();
    }

    /**
     * Replaces position 0 with a new header and redraws only that row; it assumes position 0 holds
     * the header and the list is not empty, since remove(0) throws on an empty list.
     */
    public void addNewAccountName(BaseListHeader currentUser) {
        mListWithCardsViewables.remove(0);
        mListWithCardsViewables.add(0, currentUser);
        notifyItemChanged(0);
    }
}
