/*
 * Wires AccountFragment's recycler field for ButterKnife. bind looks up account_recycler in the
 * source view, fails if it is missing, and casts it; unbind clears the reference.
 */
package com.synetix.patient.ui.main.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.synetix.patient.R;

public class AccountFragment$$ViewBinder<T extends com.synetix.patient.ui.main.account.AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.account_recycler, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
