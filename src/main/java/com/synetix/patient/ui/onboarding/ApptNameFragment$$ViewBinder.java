/*
 * Connects ApptNameFragment's name field and continue button to its fields; a click on the button
 * calls onContinueClicked. unbind clears both fields.
 */
package com.synetix.patient.ui.onboarding;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetix.patient.R;

public class ApptNameFragment$$ViewBinder<T extends ApptNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appt_name_field, "field 'mApptNameField'");
    target.mApptNameField = finder.<EditText>castView(view, R.id.appt_name_field, "field 'mApptNameField'");
    view = finder.findRequiredView(source, R.id.appt_name_continue, "field 'mContinueButton' and method 'onContinueClicked'");
    target.mContinueButton = view;
    // A second click in quick succession is ignored, so one burst of taps saves the name and
    // changes screens only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mApptNameField = null;
    target.mContinueButton = null;
  }
}
