/*
 * Onboarding step where the user enters a name. When the view is created it focuses the field,
 * asks for the soft keyboard, prefills any saved name from DataStore, tints the field and reports
 * the screen to analytics. Continue saves the typed text, while skip saves nothing; both move the
 * host OnboardingActivity on to ApptEntryFragment.
 */
package com.synetix.patient.ui.onboarding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;

import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.util.SimpleTextWatcher;

import javax.inject.Inject;

public class NameEntryFragment extends Hilt_NameEntryFragment {
    @Inject DataStore mDataStore;

    EditText mNameField;
    View mContinueButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_name_entry, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Focus is requested before showSoftInput so the keyboard is aimed at this field.
        if (!mNameField.hasFocus()) {
            mNameField.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mNameField, InputMethodManager.SHOW_IMPLICIT);

        // Continue is enabled only while the field holds at least one character; for example,
        // clearing the text to length 0 disables it.
        mNameField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mContinueButton.setEnabled(s.length() > 0);
            }
        });

        // The prefill comes after the watcher is attached, so setting a saved name fires
        // afterTextChanged and enables continue.
        String name = mDataStore.getUserName();
        if (!TextUtils.isEmpty(name)) {
            mNameField.setText(name);
        }

        // update the tint color of the name input field's background
        Drawable wrappedDrawable = DrawableCompat.wrap(mNameField.getBackground());
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.gray_50));
        mNameField.setBackgroundDrawable(wrappedDrawable);

        // The screen name is the activity title with the user-name screen suffix appended
        // directly, with no separator between them.
        new UvaAnalytics.ScreenBuilder()
                .addScreenName(getActivity().getTitle().toString() + getString(R.string.analytics_screen_user_name))
                .send();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    void onSkipClicked() {
        goToNext();
    }

    void onContinueClicked() {
        // The text is stored exactly as typed, with no trimming.
        mDataStore.persistUserName(mNameField.getText().toString());
        goToNext();
    }

    private void goToNext() {
        ((OnboardingActivity) getActivity()).showNextFragment(ApptEntryFragment.class.getName(), null);
    }
}
