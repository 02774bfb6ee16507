/*
 * Binds one resources list row whose view holds three alternative layouts: a section title, an
 * entry with offset and an entry without. Each bind hides the two unused wrappers and shows one,
 * so a recycled view never keeps a previous row's layout. Entry rows show the title on the left
 * and the phone number on the right when there is one. Taps go through doClickAction to the
 * listener passed in by the adapter.
 */
package com.synetix.patient.ui.main.resources.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.resources.listeners.ResourcesButtonClickListener;
import com.synetix.patient.ui.main.resources.models.ResourceItem;

public class ResourcesItemViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout mHeaderWrapper;
    private RelativeLayout mOffsetWrapper;
    private RelativeLayout mNoOffsetWrapper;

    private TextView mSectionHeader;
    private TextView mOffsetContentLeft;
    private TextView mOffsetContentRight;
    private TextView mNoOffsetContentLeft;
    private TextView mNoOffsetContentRight;

    public ResourcesItemViewHolder(View itemView) {
        super(itemView);
        mHeaderWrapper = itemView.findViewById(R.id.resources_section_header_wrapper);
        mOffsetWrapper = itemView.findViewById(R.id.resources_item_with_offset_wrapper);
        mNoOffsetWrapper = itemView.findViewById(R.id.resources_item_no_offset_wrapper);

        mSectionHeader = mHeaderWrapper.findViewById(R.id.resources_item_content);

        // Both entry wrappers reuse the same child ids, so each lookup is scoped to its wrapper to
        // get the right pair.
        mOffsetContentLeft = mOffsetWrapper.findViewById(R.id.resources_item_content_left);
        mOffsetContentRight = mOffsetWrapper.findViewById(R.id.resources_item_content_right);

        mNoOffsetContentLeft = mNoOffsetWrapper.findViewById(R.id.resources_item_content_left);
        mNoOffsetContentRight = mNoOffsetWrapper.findViewById(R.id.resources_item_content_right);
    }

    public void populateLayout(final ResourceItem resourceItem, final ResourcesButtonClickListener listener) {
        // isSectionHeader is set by the ResourceItem constructor that built the item.
        if (resourceItem.isSectionHeader) {
            buildSectionHeader(resourceItem.contentText);
        } else {
            buildListItem(resourceItem, listener);
        }
    }

    private void buildSectionHeader(final String headerText) {
        mOffsetWrapper.setVisibility(View.GONE);
        mNoOffsetWrapper.setVisibility(View.GONE);

        mHeaderWrapper.setVisibility(View.VISIBLE);
        mSectionHeader.setText(headerText);
    }

    private void buildListItem(final ResourceItem resourceItem, final ResourcesButtonClickListener listener) {
        mHeaderWrapper.setVisibility(View.GONE);

        // Only WITH_OFFSET (0) picks the offset layout; NO_OFFSET (-1) or any other value falls to
        // the else branch.
        if (resourceItem.isOffset == ResourceItem.WITH_OFFSET) {
            mNoOffsetWrapper.setVisibility(View.GONE);

            mOffsetWrapper.setVisibility(View.VISIBLE);
            mOffsetContentLeft.setText(resourceItem.contentText);

            // TextUtils.isEmpty treats null and "" alike. An explicit GONE is needed because a
            // recycled row may have shown a number before.
            if (!TextUtils.isEmpty(resourceItem.contactNumber)) {
                mOffsetContentRight.setVisibility(View.VISIBLE);
                mOffsetContentRight.setText(resourceItem.contactNumber);
            } else {
                mOffsetContentRight.setVisibility(View.GONE);
            }

            // Each bind replaces the previous click listener with one bound to this item and
            // listener, so taps on a recycled row act on the current item.
            mOffsetWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doClickAction(resourceItem, listener);
                }
            });
        } else {
            mOffsetWrapper.setVisibility(View.GONE);

            mNoOffsetWrapper.setVisibility(View.VISIBLE);
            mNoOffsetContentLeft.setText(resourceItem.contentText);

            // Same rule as the offset layout: a missing number hides the right column and clears
            // any number left from a recycled row.
            if (!TextUtils.isEmpty(resourceItem.contactNumber)) {
                mNoOffsetContentRight.setVisibility(View.VISIBLE);
                mNoOffsetContentRight.setText(resourceItem.contactNumber);
            } else {
                mNoOffsetContentRight.setVisibility(View.GONE);
            }

            mNoOffsetWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doClickAction(resourceItem, listener);
                }
            });
        }
    }

    private void doClickAction(final ResourceItem resourceItem, final ResourcesButtonClickListener listener) {
        // Only the exact type "phone" triggers a call with the number and alert text; every other
        // type is passed on as a link with its url.
        if (resourceItem.type.equals("phone")) {
            listener.onPhoneCallClick(
                    resourceItem.contentText,
                    resourceItem.contactNumber,
                    resourceItem.alertMessage
            );
        } else {
            listener.onUrlClick(
                    resourceItem.contentText,
                    resourceItem.url
            );
        }
    }
}
