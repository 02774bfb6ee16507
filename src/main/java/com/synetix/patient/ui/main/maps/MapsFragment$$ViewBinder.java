/*
 * Finds the RecyclerView with id maps_recycler in the bound view and assigns it to the fragment's
 * mRecyclerView. unbind clears that field.
 */
package com.synetix.patient.ui.main.maps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.synetix.patient.R;

/**
 * View binder for MapsFragment
 */
public class MapsFragment$$ViewBinder<T extends MapsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with the quoted field description when the layout lacks this id.
        view = (View) finder.findRequiredView(source, R.id.maps_recycler, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.maps_recycler, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
