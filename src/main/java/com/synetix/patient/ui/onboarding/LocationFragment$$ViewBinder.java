/*
 * Connects LocationFragment to its inflated layout. bind looks up the card view and the two
 * buttons by id, stores the card in the fragment and sends button taps to the fragment's enable
 * and skip handlers. unbind clears the stored card so the fragment no longer holds that view.
 */
package com.synetix.patient.ui.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetix.patient.R;

public class LocationFragment$$ViewBinder<T extends LocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.onboarding_location_cardview, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.onboarding_location_cardview, "field 'mCardView'");
    // The enable and skip buttons are not kept in fields; only their debounced click listeners
    // refer to the target.
    view = finder.findRequiredView(source, R.id.onboarding_location_enable, "method 'onEnableButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnableButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.onboarding_location_skip, "method 'onSkipButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCardView = null;
  }
}
