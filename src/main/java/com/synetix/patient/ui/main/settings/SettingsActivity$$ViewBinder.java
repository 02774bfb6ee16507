/*
 * Binds the activity's settings RecyclerView into its mRecyclerView field through the Finder,
 * which fails when that view is absent from the inflated layout, and sets the field back to null
 * on unbind.
 */
package com.synetix.patient.ui.main.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.synetix.patient.R;

// Generated code from Butter Knife. Do not modify!
public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.settings_recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
