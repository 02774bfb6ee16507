/*
 * Feeds a RecyclerView with one fixed header row followed by one row per ResourceItem. Position 0
 * always maps to the header layout and every later position maps to the item layout, so item rows
 * read the list at position minus one. The layout resource ids double as the view type codes,
 * which lets onCreateViewHolder inflate the type value directly. setData replaces the list
 * contents and the click listener, then redraws every row.
 */
package com.synetix.patient.ui.main.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.resources.listeners.ResourcesButtonClickListener;
import com.synetix.patient.ui.main.resources.models.ResourceItem;
import com.synetix.patient.ui.main.resources.viewholders.ResourcesHeaderViewHolder;
import com.synetix.patient.ui.main.resources.viewholders.ResourcesItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Layout ids are used as view type values, so the value returned by getItemViewType is also
     * the layout to inflate.
     */
    private static final int VIEW_TYPE_HEADER = R.layout.resources_list_header;
    private static final int VIEW_TYPE_ITEM = R.layout.resources_list_item;

    private final LayoutInflater mLayoutInflater;
    private ResourcesButtonClickListener mResourcesButtonClickListener;
    /**
     * Created empty in the constructor and only refilled in place by setData.
     */
    private List<ResourceItem> mResourceItemList;

    private final String mHeaderText;

    public ResourcesAdapter(final Context context, final String headerText) {
        mLayoutInflater = LayoutInflater.from(context);
        mHeaderText = headerText;
        mResourceItemList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType != VIEW_TYPE_HEADER) {
            View view = mLayoutInflater.inflate(viewType, parent, false);
            return new ResourcesItemViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(viewType, parent, false);
            return new ResourcesHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            // Shift by one because the header takes position 0, so position 1 shows list element
            // 0.
            case VIEW_TYPE_ITEM: {
                ((ResourcesItemViewHolder)holder).populateLayout(mResourceItemList.get(position - 1), mResourcesButtonClickListener);
                return;
            }
            case VIEW_TYPE_HEADER:
                ((ResourcesHeaderViewHolder)holder).populateLayout(mHeaderText, R.drawable.img_resources);
                return;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still gives a count of 1 so the header shows; three items give 4 rows.
        return mResourceItemList != null ? mResourceItemList.size() + 1 : 1;
    }


    public void setData(final List<ResourceItem> resourceItems, final ResourcesButtonClickListener listener) {
        mResourcesButtonClickListener = listener;

        // The list is refilled in place, so the caller's list is copied element by element rather
        // than kept.
        if (mResourceItemList.size() > 0) {
            mResourceItemList.clear();
        }

        mResourceItemList.addAll(resourceItems);
        // Full refresh, since the new list may differ in every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }
}
