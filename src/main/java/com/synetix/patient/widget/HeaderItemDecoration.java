package com.synetix.patient.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws an image above the first item of a list, at the drawable's own height and the list's
 * width, so it scrolls away with the list.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDrawable;

    public HeaderItemDecoration(final Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mDrawable.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                final int top = parent.getLayoutManager().getDecoratedTop(child);
                mDrawable.setBounds(0, top, parent.getWidth(), top + mDrawable.getIntrinsicHeight());
                mDrawable.draw(c);
            }
        }
    }
}
