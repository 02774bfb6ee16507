/*
 * Fills a RecyclerView with blog entry rows. setData stores the click listener, replaces the held
 * entries and redraws the list. Each row is inflated from the blog listing layout, and
 * onBindViewHolder passes that row's entry and the listener to
 * BlogItemListingViewHolder.populateView.
 */
package com.synetix.patient.ui.main.blog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.api.model.BlogEntry;
import com.synetix.patient.ui.main.blog.listeners.BlogListItemClickable;
import com.synetix.patient.ui.main.blog.viewholders.BlogItemListingViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the blog list
 */
public class BlogListingsAdapter extends RecyclerView.Adapter<BlogItemListingViewHolder> {

    private BlogListItemClickable mListItemClickable;

    /**
     * The adapter owns this list and copies the caller's entries into it, so later changes to the
     * caller's list don't reach the rows until setData runs again.
     */
    private final List<BlogEntry> mBlogEntryList;
    private final LayoutInflater mLayoutInflater;

    public BlogListingsAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mBlogEntryList = new ArrayList<>();
    }

    @Override
    public BlogItemListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView itself.
        final View view = mLayoutInflater.inflate(R.layout.default_blog_listing_item, parent, false);

        return new BlogItemListingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlogItemListingViewHolder holder, int position) {
        holder.populateView(mListItemClickable, mBlogEntryList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mBlogEntryList.size();
    }

    public void setData(BlogListItemClickable listItemClickable, List<BlogEntry> blogEntryList) {
        mListItemClickable = listItemClickable;
        // A null blogEntryList throws NullPointerException at addAll, after the old entries are
        // already cleared.
        if (mBlogEntryList.size() > 0) {
            mBlogEntryList.clear();
        }
        mBlogEntryList.addAll(blogEntryList);
        // Every row is rebound without item animations, because the whole list may have changed.
        notifyDataSetChanged();
    }
}
