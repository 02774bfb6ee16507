/*
 * Shows one AboutItem in one of three layouts inside a single item view: a section header, an item
 * with an offset divider, or an item without one. populateLayout stores the item and listener and
 * picks a layout. That layout hides the other two wrappers and sets the title. Item rows, but not
 * headers, forward taps to onAboutItemSelected with the stored item.
 */
package com.synetix.patient.ui.main.about.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.about.listeners.AboutItemSelectionListener;
import com.synetix.patient.ui.main.about.models.AboutItem;

public class AboutItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * All three wrappers live in one view, and each display method leaves exactly one of them
     * VISIBLE.
     */
    private RelativeLayout mHeaderWrapper;
    private RelativeLayout mItemWithOffsetWrapper;
    private RelativeLayout mItemNoOffsetWrapper;

    private TextView mHeaderContent;
    private TextView mOffsetContent;
    private TextView mNoOffsetContent;

    private AboutItem mAboutItem;
    private AboutItemSelectionListener mAboutItemSelectionListener;

    public AboutItemViewHolder(View itemView) {
        super(itemView);
        mHeaderWrapper = itemView.findViewById(R.id.about_section_header_wrapper);
        mItemNoOffsetWrapper = itemView.findViewById(R.id.about_section_item_wrapper_no_offset);
        mItemWithOffsetWrapper = itemView.findViewById(R.id.about_section_item_wrapper_with_offset);

        // Each wrapper has its own child with the id about_item_content, so each lookup is scoped
        // to its wrapper rather than to itemView.
        mHeaderContent = mHeaderWrapper.findViewById(R.id.about_item_content);
        mOffsetContent = mItemWithOffsetWrapper.findViewById(R.id.about_item_content);
        mNoOffsetContent = mItemNoOffsetWrapper.findViewById(R.id.about_item_content);
    }

    public void populateLayout(AboutItem aboutItem, AboutItemSelectionListener aboutItemSelectionListener) {
        mAboutItem = aboutItem;
        mAboutItemSelectionListener = aboutItemSelectionListener;
        // A null type marks a header and is checked before the offset, so headers never get a
        // click listener here. Any isOffset other than WITH_OFFSET, including NO_OFFSET, uses the
        // no-offset layout.
        if(mAboutItem.type == null) {
            displaySectionHeader();
        } else if(mAboutItem.isOffset == AboutItem.WITH_OFFSET) {
            displayItemWithOffset();
        } else {
            displayItemNoOffset();
        }
    }

    private void displaySectionHeader() {
        mItemNoOffsetWrapper.setVisibility(View.GONE);
        mItemWithOffsetWrapper.setVisibility(View.GONE);
        mHeaderWrapper.setVisibility(View.VISIBLE);
        mHeaderContent.setText(mAboutItem.title);
    }

    private void displayItemWithOffset() {
        mHeaderWrapper.setVisibility(View.GONE);
        mItemNoOffsetWrapper.setVisibility(View.GONE);
        mItemWithOffsetWrapper.setVisibility(View.VISIBLE);
        mOffsetContent.setText(mAboutItem.title);
        setClickListener(mItemWithOffsetWrapper);
    }

    private void displayItemNoOffset() {
        mHeaderWrapper.setVisibility(View.GONE);
        mItemWithOffsetWrapper.setVisibility(View.GONE);
        mItemNoOffsetWrapper.setVisibility(View.VISIBLE);
        mNoOffsetContent.setText(mAboutItem.title);
        setClickListener(mItemNoOffsetWrapper);
    }

    /**
     * The handler reads the fields when the tap happens. After a recycled holder is rebound, taps
     * therefore report the newest item, not the one bound when the listener was set.
     */
    private void setClickListener(RelativeLayout wrapper) {
        wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAboutItemSelectionListener.onAboutItemSelected(mAboutItem);
            }
        });
    }
}
