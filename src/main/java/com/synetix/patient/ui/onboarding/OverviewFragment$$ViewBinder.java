/*
 * Binds OverviewFragment's pager, page indicator and get-started button from its layout, and sends
 * debounced taps on the button to getStartedClicked. unbind clears all three stored views so none
 * outlives the fragment's view.
 */
package com.synetix.patient.ui.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetix.patient.R;

public class OverviewFragment$$ViewBinder<T extends OverviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.overview_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.overview_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.overview_pager_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.overview_pager_indicator, "field 'mIndicator'");
    // The get-started view is cast and stored, and the same view also receives the click listener;
    // findRequiredView throws when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.overview_get_started, "field 'mGetStartedButton' and method 'getStartedClicked'");
    target.mGetStartedButton = finder.castView(view, R.id.overview_get_started, "field 'mGetStartedButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getStartedClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPager = null;
    target.mIndicator = null;
    target.mGetStartedButton = null;
  }
}
