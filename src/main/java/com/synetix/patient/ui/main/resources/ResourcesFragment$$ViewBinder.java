/*
 * Connects ResourcesFragment's recycler field to the view with the resources_recycler id when
 * binding, and clears the field on unbind.
 */
package com.synetix.patient.ui.main.resources;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.synetix.patient.R;

public class ResourcesFragment$$ViewBinder<T extends ResourcesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent. The field description is only used in that
    // failure's message.
    view = finder.findRequiredView(source, R.id.resources_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.resources_recycler, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
