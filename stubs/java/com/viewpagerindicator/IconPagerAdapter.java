package com.viewpagerindicator;

/**
 * Stand-in for ViewPagerIndicator's IconPagerAdapter, which can't be had here: a pager adapter
 * that names one icon per page for IconPageIndicator.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
