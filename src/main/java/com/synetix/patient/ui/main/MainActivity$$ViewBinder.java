/*
 * Connects MainActivity's toolbar, pager, tab layout and map button fields to their layout views,
 * and detaches them again.
 */
package com.synetix.patient.ui.main;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.synetix.patient.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each required view is looked up by id and cast to the field's type; the quoted text names the
   * field for the failure message when a view is missing. The map button click goes through a
   * debouncing listener that calls openMapActivity.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content_toolbar, "field 'mainToolbar'");
    target.mainToolbar = finder.castView(view, R.id.main_content_toolbar, "field 'mainToolbar'");
    view = finder.findRequiredView(source, R.id.main_content_viewpager, "field 'mainViewPager'");
    target.mainViewPager = finder.castView(view, R.id.main_content_viewpager, "field 'mainViewPager'");
    view = finder.findRequiredView(source, R.id.main_content_tabs, "field 'mainTabLayout'");
    target.mainTabLayout = finder.castView(view, R.id.main_content_tabs, "field 'mainTabLayout'");
    view = finder.findRequiredView(source, R.id.view_map_button, "field 'mainMapButton' and method 'openMapActivity'");
    target.mainMapButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMapActivity();
      }
    });
  }

  /**
   * Clears all four view fields so the activity no longer holds its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mainToolbar = null;
    target.mainViewPager = null;
    target.mainTabLayout = null;
    target.mainMapButton = null;
  }
}
