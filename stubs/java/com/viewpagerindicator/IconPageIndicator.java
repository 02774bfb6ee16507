package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for ViewPagerIndicator's IconPageIndicator, which can't be had here: a row with one
 * ImageView per page, showing the adapter's icon; the current page's icon is selected (so a
 * selector drawable can mark it) and follows the pager as it moves.
 */
public class IconPageIndicator extends LinearLayout {

    public IconPageIndicator(final Context context) {
        this(context, null);
    }

    public IconPageIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * The pager's adapter must implement IconPagerAdapter.
     */
    public void setViewPager(final ViewPager viewPager) {
        final IconPagerAdapter adapter = (IconPagerAdapter) viewPager.getAdapter();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getIconResId(i));
            addView(icon);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                setCurrentItem(position);
            }
        });
        setCurrentItem(viewPager.getCurrentItem());
    }

    private void setCurrentItem(final int item) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
    }
}
