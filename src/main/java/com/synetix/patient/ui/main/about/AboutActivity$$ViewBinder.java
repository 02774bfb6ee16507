package com.synetix.patient.ui.main.about;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.synetix.patient.R;

/**
 * View binder for ButterKnife.
 *
 * Must be in the same package as the AboutActivity to access package-private fields.
 */
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no about_recycler. castView then checks that the
    // view is a RecyclerView.
    view = (View) finder.findRequiredView(source, R.id.about_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.about_recycler, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the view reference once unbound.
    target.mRecyclerView = null;
  }
}
