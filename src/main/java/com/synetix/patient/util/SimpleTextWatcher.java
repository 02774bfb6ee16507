package com.synetix.patient.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher with empty methods, so a field's watcher overrides only what it needs.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }
}
