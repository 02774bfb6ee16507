/*
 * ButterKnife binder for AccountNameEditActivity. bind finds and casts the name field and the done
 * button, failing if either id is missing, and routes done taps to onDoneClicked; unbind clears
 * both fields.
 */
package com.synetix.patient.ui.main.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetix.patient.R;

public class AccountNameEditActivity$$ViewBinder<T extends com.synetix.patient.ui.main.account.AccountNameEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_field, "field 'mNameField'");
    target.mNameField = (EditText) finder.castView(view, R.id.name_field, "field 'mNameField'");
    view = finder.findRequiredView(source, R.id.name_entry_done, "field 'mDoneButton' and method 'onDoneClicked'");
    target.mDoneButton = (TextView) finder.castView(view, R.id.name_entry_done, "field 'mDoneButton'");
    // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still being
    // handled, so a quick double tap saves and finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mNameField = null;
    target.mDoneButton = null;
  }
}
