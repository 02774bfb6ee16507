package com.synetix.patient.ui.main.maps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.ui.common.BaseListHeader;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;
import com.synetix.patient.ui.common.viewholders.BaseListHeaderViewHolder;
import com.synetix.patient.ui.main.maps.viewholders.MapsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the Maps screen
 */
public class MapsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * View types are layout resource IDs, so onCreateViewHolder inflates viewType directly and the
   * two types never collide.
   */
  private static final int VIEW_TYPE_HEADER = R.layout.default_list_header_view;
  private static final int VIEW_TYPE_ITEM = R.layout.default_list_item_card;

  private final LayoutInflater mInflater;
  private final List<ListWithCardsViewable> mListWithCardsViewables;

  private CardButtonClickable mButtonClickListener;

  public MapsAdapter(final Context context) {
    mInflater = LayoutInflater.from(context);
    mListWithCardsViewables = new ArrayList<>();
  }

  /**
   * Creates a {@link BaseListHeaderViewHolder} for headers and a {@link MapsItemViewHolder} otherwise
   *
   * @param viewType the layout resource ID of the item
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    switch (viewType) {
      case VIEW_TYPE_HEADER:
        // Creates a BaseListHeaderViewHolder for list headers
        return new BaseListHeaderViewHolder(mInflater.inflate(viewType, parent, false));
      // Receives VIEW_TYPE_ITEM and any other type that getItemViewType returns.
      default:
        return new MapsItemViewHolder(mInflater.inflate(viewType, parent, false));
    }
  }

  /**
   * Binds each RecyclerView item
   *
   * @param holder   the ViewHolder for this RecyclerView item
   * @param position the item position
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // Types other than the two known ones are left unbound.
    switch (getItemViewType(position)) {
      case VIEW_TYPE_HEADER:
        ((BaseListHeaderViewHolder) holder)
          .populateView((BaseListHeader) mListWithCardsViewables.get(position));
        break;
      case VIEW_TYPE_ITEM:
        ((MapsItemViewHolder) holder)
          .populateView(mButtonClickListener, (GeneralItemCard) mListWithCardsViewables.get(position));
        break;
    }
  }

  /**
   * @return the view resource ID according to the RecyclerView position
   */
  @Override
  public int getItemViewType(final int position) {
    // Headers are tested first, so an item that is both a header and a card is shown as a header.
    if (mListWithCardsViewables.get(position) instanceof BaseListHeader) {
      return VIEW_TYPE_HEADER;
    } else if (mListWithCardsViewables.get(position) instanceof GeneralItemCard) {
      return VIEW_TYPE_ITEM;
    }
    // if by some unlikely chance we don't get anything
    return super.getItemViewType(position);
  }

  @Override
  public int getItemCount() {
    return mListWithCardsViewables.size();
  }

  /**
   * Replaces the list data
   *
   * @param cardButtonClickListener - the listener for card button clicks
   * @param items - the list data
   */
  public void setData(
    final CardButtonClickable cardButtonClickListener,
    final List<? extends ListWithCardsViewable> items
  ) {
    // Stored here and passed to each card when it is bound, not when it is created.
    mButtonClickListener = cardButtonClickListener;

    // reset array list
    if (mListWithCardsViewables.size() > 0) {
      mListWithCardsViewables.clear();
    }

    // Items are copied into the adapter's own list, so later changes to the caller's list are not
    // shown until setData runs again. A null list throws here.
    mListWithCardsViewables.addAll(items);
    // A full refresh: every row is rebound and no item animations run.
    notifyDataSetChanged();
  }
}
