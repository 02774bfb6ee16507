/*
 * Connects the activity's mRecyclerView field to the appt_details_recycler view. bind finds that
 * view in source as a required view, casts it to RecyclerView and stores it, and unbind clears the
 * field again.
 */
package com.synetix.patient.ui.main.appointments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.synetix.patient.R;

public class AppointmentDetailsActivity$$ViewBinder<T extends AppointmentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appt_details_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.appt_details_recycler, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(final T target) {
    target.mRecyclerView = null;
  }
}
