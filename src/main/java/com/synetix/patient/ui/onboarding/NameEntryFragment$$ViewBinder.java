/*
 * Binds NameEntryFragment's name field and continue button from its layout. It attaches debounced
 * click listeners that call onContinueClicked and onSkipClicked, and unbind clears both stored
 * views.
 */
package com.synetix.patient.ui.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetix.patient.R;

public class NameEntryFragment$$ViewBinder<T extends NameEntryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_field, "field 'mNameField'");
    target.mNameField = finder.castView(view, R.id.name_field, "field 'mNameField'");
    // One view serves as both a stored field and a click target, so it is kept without a cast and
    // also receives the continue listener.
    view = finder.findRequiredView(source, R.id.name_entry_continue, "field 'mContinueButton' and method 'onContinueClicked'");
    target.mContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.name_entry_skip, "method 'onSkipClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mNameField = null;
    target.mContinueButton = null;
  }
}
