/*
 * Wires ApptEntryFragment's views to its fields and click methods. bind looks up each view in
 * source, stores it on the target, and attaches click handlers to the continue and skip buttons.
 * unbind clears the same four fields.
 */
package com.synetix.patient.ui.onboarding;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetix.patient.R;

public class ApptEntryFragment$$ViewBinder<T extends ApptEntryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so the layout given here must hold all four ids.
   * Each quoted string names the field and method for that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_overlay, "field 'mProgressOverlay'");
    target.mProgressOverlay = view;
    view = finder.findRequiredView(source, R.id.appt_code_field, "field 'mApptCodeField'");
    target.mApptCodeField = finder.<EditText>castView(view, R.id.appt_code_field, "field 'mApptCodeField'");
    view = finder.findRequiredView(source, R.id.appt_entry_continue, "field 'mContinueButton' and method 'checkAppointmentCode'");
    target.mContinueButton = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // starts one code check, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkAppointmentCode();
      }
    });
    view = finder.findRequiredView(source, R.id.appt_entry_skip, "field 'mSkipButton' and method 'onSkipClicked'");
    target.mSkipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  /**
   * Only the fields are nulled, so the fragment stops holding the views; the click listeners stay
   * on the discarded views.
   */
  @Override public void unbind(T target) {
    target.mProgressOverlay = null;
    target.mApptCodeField = null;
    target.mContinueButton = null;
    target.mSkipButton = null;
  }
}
