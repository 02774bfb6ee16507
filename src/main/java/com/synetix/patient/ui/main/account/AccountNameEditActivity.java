/*
 * Screen for editing the stored user name. It prefills the field from DataStore and enables Done
 * only while the text is non-empty. On Done it saves the text, returns RESULT_OK and closes, and
 * AccountFragment then reads the name again.
 */
package com.synetix.patient.ui.main.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetix.patient.R;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.util.SimpleTextWatcher;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class AccountNameEditActivity extends Hilt_AccountNameEditActivity {

    @Inject
    DataStore mDataStore;

    @Bind(R.id.name_field)
    EditText mNameField;

    @Bind(R.id.name_entry_done)
    TextView mDoneButton;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_name_edit);

        // Must run after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);
        }

        // Added before the setText below, so prefilling a stored name also runs the watcher and
        // enables Done.
        mNameField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                mDoneButton.setEnabled(s.length() > 0);
            }
        });

        final String currentName = mDataStore.getUserName();
        // An empty or null stored name leaves the field blank, and Done keeps its layout state
        // until the user types.
        if (!TextUtils.isEmpty(currentName)) {
            mNameField.setText(currentName);
        }

        //tint the name field
        Drawable wrappedDrawable = DrawableCompat.wrap(mNameField.getBackground());
        // The background is wrapped through DrawableCompat, tinted gray and then set back on the
        // field.
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.gray_50));

        mNameField.setBackgroundDrawable(wrappedDrawable);
    }

    @OnClick(R.id.name_entry_done)
    public void onDoneClicked() {
        // The name is saved before setResult and finish, so the caller's onActivityResult finds it
        // in DataStore.
        mDataStore.persistUserName(mNameField.getText().toString());
        setResult(RESULT_OK);
        finish();
    }
}
