package com.synetix.patient.ui.main.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.about.listeners.AboutItemSelectionListener;
import com.synetix.patient.ui.main.about.models.AboutItem;
import com.synetix.patient.ui.main.about.viewholders.AboutFooterViewHolder;
import com.synetix.patient.ui.main.about.viewholders.AboutHeaderViewHolder;
import com.synetix.patient.ui.main.about.viewholders.AboutItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter implementation for populating the about page. Layouts differ according to
 * the type of data present be displayed. Header for description of the app, the About
 * sections, and the footer with attribution info.
 *
 * <p>
 * Use {@link #mAboutItemSelectionListener} to interact with the sections
 * </p>
 */

public class AboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position 0 is always the header and the last position is always the footer. Every position
     * in between is an about item.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private final String mHeaderText;
    private final LayoutInflater mLayoutInflater;

    private List<AboutItem> mAboutItems;
    private AboutItemSelectionListener mAboutItemSelectionListener;

    /**
     * @param context Context to use for inflating layouts and getting other strings
     * @param headerText The description for the top of the about page, is not from the about sections
     */
    public AboutAdapter(final Context context, final String headerText, final AboutItemSelectionListener aboutItemSelectionListener) {
        mAboutItemSelectionListener = aboutItemSelectionListener;
        mLayoutInflater = LayoutInflater.from(context);
        mHeaderText = headerText;
        mAboutItems = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View header = mLayoutInflater.inflate(R.layout.about_list_header, parent, false);
                return new AboutHeaderViewHolder(header);
            case VIEW_TYPE_ITEM:
                View item = mLayoutInflater.inflate(R.layout.about_list_item, parent, false);
                return new AboutItemViewHolder(item);
            // Any view type other than header or item inflates the footer.
            default:
                View footer = mLayoutInflater.inflate(R.layout.about_list_footer, parent, false);
                return new AboutFooterViewHolder(footer);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                ((AboutHeaderViewHolder)holder).populateLayout(mHeaderText, R.drawable.img_header_about);
                break;
            case VIEW_TYPE_ITEM:
                ((AboutItemViewHolder) holder).populateLayout(mAboutItems.get(position - 1), mAboutItemSelectionListener);
                break;
            case VIEW_TYPE_FOOTER:
                ((AboutFooterViewHolder)holder).setFooterImage(R.drawable.wt_attribution, mAboutItemSelectionListener);
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == (mAboutItems.size() + 1)) {
            return VIEW_TYPE_FOOTER;
        } else return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Header and footer are always counted, so an empty list still shows those two rows.
        return (mAboutItems != null) ? (2 + mAboutItems.size()) : 2;
    }

    public void setData(final List<AboutItem> aboutItems) {
        // The caller's list is kept by reference. Later changes to it need another notify before
        // they show.
        mAboutItems = aboutItems;

        notifyDataSetChanged();
    }
}
