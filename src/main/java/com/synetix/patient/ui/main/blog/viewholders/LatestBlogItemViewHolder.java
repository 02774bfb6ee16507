/*
 * Binds one blog entry to a card. populateView writes the description, author and title, then
 * loads a rounded thumbnail or a fallback drawable through Picasso. It then shows no buttons, one
 * button or two from the entry's button list. Holders are recycled, so the button container and
 * the second button get their visibility set on every bind; otherwise a previous entry's buttons
 * would stay on screen. Button clicks reach the CardButtonClickable passed in, along with the
 * entry.
 */
package com.synetix.patient.ui.main.blog.viewholders;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.synetix.patient.R;
import com.synetix.patient.api.model.BlogEntry;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.util.ImageRoundedTransformation;
import com.synetix.patient.widget.CardButton;

public class LatestBlogItemViewHolder extends RecyclerView.ViewHolder {
    private RobotoTextView mStoryTitle;
    private RobotoTextView mStoryAuthor;
    private RobotoTextView mCardDescription;
    private CardButton mCardButton1;
    private View mCardButtonContainer;
    private CardButton mCardButton2;
    private ImageView mStoryImage;

    public LatestBlogItemViewHolder(View itemView) {
        super(itemView);
        mCardDescription = itemView.findViewById(R.id.card_background_description);
        mStoryAuthor = itemView.findViewById(R.id.blog_card_story_author);
        mStoryTitle = itemView.findViewById(R.id.blog_card_story_title);
        mStoryImage = itemView.findViewById(R.id.blog_card_story_img);
        mCardButton1 = itemView.findViewById(R.id.card_button_1);
        mCardButton2 = itemView.findViewById(R.id.card_button_2);
        mCardButtonContainer = itemView.findViewById(R.id.card_button_container);
    }

    public void populateView(final CardButtonClickable listener,
                             final BlogEntry blogEntry) {
        // The blog title string is inserted into the general card description format, so this
        // card's description reads like the other cards'.
        String descriptionText = String.format(mCardDescription.getContext().getString(R.string.myvisit_bkrnd_description_general_card),
                mCardDescription.getContext().getString(R.string.blog_title));

        // setThumbnail only checks the first trigger. For example, the title "Episode 4 (Podcast)"
        // contains "(Podcast" and gets the audio drawable.
        final String[] textSplitTriggers = new String[]{"(Podcast"};

        mCardDescription.setText(descriptionText);
        // The entry must have a non-null author, or this line throws NullPointerException.
        mStoryAuthor.setText(blogEntry.author.name);
        // The title may hold HTML, so it is parsed; for example "&amp;" is shown as "&".
        mStoryTitle.setText(Html.fromHtml(blogEntry.title));

        setThumbnail(blogEntry.title, textSplitTriggers, blogEntry.thumbnail);

        // buttons must be non-null. An empty list hides the whole button area.
        if (blogEntry.buttons.isEmpty()) {
            // Hide the card buttons
            mCardButtonContainer.setVisibility(View.GONE);
        } else {
            // Show the card buttons
            mCardButtonContainer.setVisibility(View.VISIBLE);

            // Card Actions, button 1
            mCardButton1.setData(listener, blogEntry, blogEntry.buttons.get(0));
            // At most two buttons are shown; with three buttons the third is ignored.
            if (blogEntry.buttons.size() > 1) {
                mCardButton2.setVisibility(View.VISIBLE);
                // Card Actions, button 2
                mCardButton2.setData(listener, blogEntry, blogEntry.buttons.get(1));
            } else {
                // Hidden explicitly so a recycled holder that last showed two buttons does not
                // keep the stale second one.
                mCardButton2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the rounded thumbnail image of the entry, or a placeholder drawable if there is none
     *
     * @param entryTitle          The title of the blog article entry
     * @param textSplitTriggers   Trigger words in the title that select the audio placeholder drawable
     * @param thumbnail           The blogEntry thumbnail object that holds a url of the image
     */
    private void setThumbnail(String entryTitle, String[] textSplitTriggers, BlogEntry.Thumbnail thumbnail) {

        // contains is case-sensitive, so a title with "(podcast" gets the general placeholder.
        int thumbnailResId = (textSplitTriggers.length > 0 && entryTitle.contains(textSplitTriggers[0]))
                ? R.drawable.thumb_blog_audio : R.drawable.thumb_placeholder_blog;

        // A null thumbnail or an empty URL takes the drawable branch instead of a network load.
        if (thumbnail != null && !TextUtils.isEmpty(thumbnail.url)) {
            // Radius, margin and target size come from integer resources. Picasso only allows
            // centerCrop after resize, so the two calls must stay together.
            Picasso.with(mStoryImage.getContext())
                    .load(thumbnail.url)
                    .transform(new ImageRoundedTransformation(mStoryImage.getContext().getResources().getInteger(R.integer.rounded_image_radius), mStoryImage.getContext().getResources().getInteger(R.integer.rounded_image_margin), "blog.story.image"))
                    .resize(mStoryImage.getContext().getResources().getInteger(R.integer.rounded_image_resize_width), mStoryImage.getContext().getResources().getInteger(R.integer.rounded_image_resize_height))
                    .centerCrop()
                    .into(mStoryImage);
        } else {
            // Resize and round the placeholder drawable if no thumbnail is available
            Picasso.with(mStoryImage.getContext())
                    .load(thumbnailResId)
                    .transform(new ImageRoundedTransformation(mStoryImage.getContext().getResources().getInteger(R.integer.rounded_image_radius), mStoryImage.getContext().getResources().getInteger(R.integer.rounded_image_margin), "blog.story.image"))
                    .resize(mStoryImage.getContext().getResources().getInteger(R.integer.rounded_image_resize_width), mStoryImage.getContext().getResources().getInteger(R.integer.rounded_image_resize_height))
                    .centerCrop()
                    .into(mStoryImage);
        }
    }
}
