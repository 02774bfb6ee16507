/*
 * Looks up the web view container in the maps activity's layout, stores it in the activity's
 * field, and clears that field again on unbind.
 */
package com.synetix.patient.ui.main.maps;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.synetix.patient.R;

public class MapsHospitalActivity$$ViewBinder<T extends com.synetix.patient.ui.main.maps.MapsHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.maps_hospital_web_view_container, "field 'mWebViewContainer'");
    target.mWebViewContainer = finder.<FrameLayout>castView(view, R.id.maps_hospital_web_view_container, "field 'mWebViewContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the field drops the activity's reference to the container view.
    target.mWebViewContainer = null;
  }
}
