/*
 * Holds the header row's text view and copies a BaseListHeader's text into it.
 */
package com.synetix.patient.ui.common.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.synetix.patient.R;
import com.synetix.patient.ui.common.BaseListHeader;

public class BaseListHeaderViewHolder extends RecyclerView.ViewHolder {
    protected RobotoTextView mHeaderText;

    public BaseListHeaderViewHolder(View itemView) {
        super(itemView);
        // The row layout must contain a default_list_header view; otherwise mHeaderText stays null
        // and populateView fails.
        mHeaderText = itemView.findViewById(R.id.default_list_header);
    }

    public void populateView(BaseListHeader model) {
        mHeaderText.setText(model.headerText);
    }
}
