package com.synetix.patient.ui.main.blog.viewholders;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.synetix.patient.R;
import com.synetix.patient.api.model.BlogEntry;
import com.synetix.patient.ui.main.blog.listeners.BlogListItemClickable;
import com.synetix.patient.util.DateFormatHelper;

public class BlogItemListingViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout mListingWrapper;
    private RobotoTextView mTitle;
    private RobotoTextView mDate;
    private ImageView mImageView;

    public BlogItemListingViewHolder(View itemView) {
        super(itemView);

        mListingWrapper = itemView.findViewById(R.id.blog_listing_wrapper);
        mTitle = itemView.findViewById(R.id.listing_title);
        mDate = itemView.findViewById(R.id.listing_date);
        mImageView = itemView.findViewById(R.id.listing_image);
    }

    /**
     * A recycled row is bound again, so the click listener is reset each time. That way a reused
     * row opens the url of the entry it now shows. A null listener fails only when the row is
     * clicked.
     */
    public void populateView(final BlogListItemClickable listener,
                             final BlogEntry blogEntry) {

        mListingWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onListItemClick(blogEntry.url);
            }
        });

        // setThumbnail checks only the first trigger. A title containing "(Podcast" gets the audio
        // placeholder.
        final String[] textSplitTriggers = new String[]{"(Podcast"};

        // The title may hold HTML markup or entities, so it is parsed rather than shown raw.
        mTitle.setText(Html.fromHtml(blogEntry.title));
        mDate.setText(DateFormatHelper.getFormattedLongDate(blogEntry.date));
        setThumbnail(blogEntry.title, textSplitTriggers, blogEntry.thumbnail);
    }

    /**
     * Loads the thumbnail image of the entry, or a placeholder drawable if there is none
     *
     * @param entryTitle          The title of the blog article entry
     * @param textSplitTriggers   Trigger words in the title that select the audio placeholder drawable
     * @param thumbnail           The blogEntry thumbnail object that holds a url of the image
     */
    private void setThumbnail(String entryTitle, String[] textSplitTriggers, BlogEntry.Thumbnail thumbnail) {

        // An empty trigger array always gives the blog placeholder. A null title throws here.
        int thumbnailResId = (textSplitTriggers.length > 0 && entryTitle.contains(textSplitTriggers[0]))
                 ? R.drawable.thumb_blog_audio : R.drawable.thumb_placeholder_blog;

        // A null thumbnail or an empty url falls back to the placeholder drawable. Both branches
        // go through Picasso, which replaces any earlier request for this recycled ImageView.
        if (thumbnail != null && !TextUtils.isEmpty(thumbnail.url)) {
            // Picasso sizes are in pixels. centerCrop fills the 80 by 53 box without distorting
            // the image.
            Picasso.with(mImageView.getContext())
                    .load(thumbnail.url)
                            .placeholder(thumbnailResId)
                            .resize(80, 53)
                            .centerCrop()
                            .into(mImageView);
        } else {
            // Show the placeholder drawable if no thumbnail is available
            Picasso.with(mImageView.getContext())
                    .load(thumbnailResId)
                    .into(mImageView);
        }
    }
}
