/*
 * Shows the account screen as a list: a greeting header with the stored user name, followed by
 * cards read from a bundled JSON resource. Hilt injects DataStore and Gson, ButterKnife binds the
 * recycler in onCreateView, and onViewCreated then builds the list. Card buttons call back into
 * this fragment, which logs analytics and hands calls, links and adding appointments to
 * MainActivity. Editing the name opens AccountNameEditActivity; when it succeeds, the header is
 * replaced with the new name.
 */
package com.synetix.patient.ui.main.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.common.BaseListHeader;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.account.adapter.AccountAdapter;
import com.synetix.patient.ui.main.account.listeners.AccountButtonClickListener;
import com.synetix.patient.widget.HeaderItemDecoration;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class AccountFragment extends Hilt_AccountFragment implements AccountButtonClickListener {
    /**
     * Request code that ties the name editor's result back to onActivityResult.
     */
    public static int REQUEST_CODE_EDIT_NAME = 43;


    private AccountAdapter mAccountAdapter;

    @Inject
    DataStore mDataStore;
    @Inject
    Gson mGson;

    @Bind(R.id.account_recycler)
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildRecyclerView();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful return from the name editor is handled. The new name is read again
        // from DataStore, where the editor saved it, not taken from the result intent.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EDIT_NAME) {
            final String name = mDataStore.getUserName();
            BaseListHeader accountNameHeader = new BaseListHeader();
            accountNameHeader.buildHeaderTextWithPatientName(getActivity(), getString(R.string.hi), name);
            // mAccountAdapter exists only after buildRecyclerView has run in onViewCreated.
            mAccountAdapter.addNewAccountName(accountNameHeader);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment holds no references into the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    private void buildRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(getResources().getDrawable(R.drawable.img_account)));

        final BaseListHeader accountNameHeader = new BaseListHeader();
        accountNameHeader.buildHeaderTextWithPatientName(getActivity(), getString(R.string.hi), mDataStore.getUserName());


        // The cards come from the raw JSON resource account_table, parsed into
        // GeneralItemCard.Response. Its results list must be non-null for the size call below.
        InputStreamReader inputStreamReader = new InputStreamReader(getResources().openRawResource(R.raw.account_table));
        List<GeneralItemCard> generalItemCardList = mGson.fromJson(inputStreamReader, GeneralItemCard.Response.class).results;

        //join accountNameHeader and generalItemCardList, building the recyclerview content

        int dataSize = generalItemCardList.size() + 1;
        // The list is raw-typed because it mixes the BaseListHeader with the cards. For example, 5
        // cards give a capacity of 6, with the header at position 0 and the cards at 1 to 5.
        List uvaItemList = new ArrayList<>(dataSize);

        //add accountNameHeader as the first element to the recyclerview list
        uvaItemList.add(0, accountNameHeader);
        //add the remaining items in the generalItemCardList as the rest of the elements
        uvaItemList.addAll(generalItemCardList);


        // This fragment is passed to setData as the click listener, which routes the card buttons
        // to the callbacks below.
        mAccountAdapter = new AccountAdapter(getActivity());
        mRecyclerView.setAdapter(mAccountAdapter);
        mAccountAdapter.setData(this, uvaItemList);

    }

    /**
     * Logs a call event under the card title, then asks MainActivity to show the phone dialog.
     * Under any other host activity, only the event is sent.
     */
    private void showCallDialog(String title, String msg, String telNum) {
        new UvaAnalytics.EventBuilder()
                .addCategory(title)
                .addAction(R.string.analytics_action_call)
                .send();

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openPhoneCallDialog(telNum, msg);
        }
    }

    /**
     * Links follow the same pattern: the URL is logged as the event label and opened in a custom
     * tab only when the host is MainActivity.
     */
    private void openUrl(String title, String url) {
        new UvaAnalytics.EventBuilder()
                .addCategory(title)
                .addAction(R.string.analytics_action_go_to_webview)
                .addLabel(url)
                .send();

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openCustomChromeTab(url);
        }
    }

    /**
     * Does nothing unless the host is MainActivity.
     */
    private void openAddAppointment() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openAddAppointmentActivity();
        }
    }

    @Override
    public void onConfirmClick(String title, String buttonName, String appointmentId) {
        //intentionally do nothing
    }

    @Override
    public void onViewDetailsClick(String title, String buttonName, AppointmentCard appointmentCard) {
        //intentionally do nothing
    }

    @Override
    public void onViewMoreClick(String title, String buttonName) {
        //intentionally do nothing
    }

    @Override
    public void onTelephoneClick(String title, String buttonName, String msg, String telephoneNumber) {
        showCallDialog(title, msg, telephoneNumber);
    }

    @Override
    public void onUrlClick(String title, String buttonName, String url) {
        openUrl(title, url);
    }

    @Override
    public void onAddAccountButtonClicked() {
        openAddAppointment();
    }

    @Override
    public void onChangeUserNameClick() {
        // Started for a result so that onActivityResult can refresh the greeting once the new name
        // is saved.
        Intent editName = new Intent(getActivity(), AccountNameEditActivity.class);
        startActivityForResult(editName, REQUEST_CODE_EDIT_NAME);

    }

    @Override
    public void onViewHospitalMapClick(String title, String buttonName, String mazeMapsUrl) {
        //intentionally do nothing
    }
}
