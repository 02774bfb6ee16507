/*
 * Shows a list of map cards read from a bundled JSON resource, led by a title row and an image
 * decoration. onCreateView inflates the layout and binds mRecyclerView. onViewCreated parses the
 * raw table with the injected Gson, puts the header first and hands the list and a click listener
 * to MapsAdapter. onDestroyView unbinds the view. Handled clicks send an analytics event, then
 * either open a URL in a custom Chrome tab through MainActivity or launch MapsHospitalActivity.
 */
package com.synetix.patient.ui.main.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.ui.common.BaseListHeader;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.maps.adapter.MapsAdapter;
import com.synetix.patient.widget.HeaderItemDecoration;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment for interactive maps
 */
public class MapsFragment extends Hilt_MapsFragment {

    /**
     * Package-private so the view binder can assign it. It is null before the bind in onCreateView
     * and after onDestroyView.
     */
    RecyclerView mRecyclerView;

    /**
     * Set by the members injector; it must be in place before onViewCreated parses the table.
     */
    @Inject
    Gson mGson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_maps, container, false);
        // Must run before onViewCreated, which reads mRecyclerView.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only URL and hospital map buttons do anything here; every other callback is left empty.
        final CardButtonClickable listener = new CardButtonClickable() {
            @Override
            public void onUrlClick(String cardTitle, String buttonName, String url) {
                openUrl(cardTitle, url);
            }

            @Override
            public void onViewDetailsClick(String cardTitle, String buttonName, AppointmentCard appointmentCard) { /* NOT APPLICABLE TO MAPS */ }

            @Override
            public void onTelephoneClick(String cardTitle, String buttonName, String content, String telephoneNumber) { /* NOT APPLICABLE TO MAPS */ }

            @Override
            public void onViewHospitalMapClick(String cardTitle, String buttonName, String mazeMapsUrl) {
                openHospitalMap(cardTitle, mazeMapsUrl);
            }

            @Override
            public void onViewMoreClick(String cardTitle, String buttonName) {
                // NOT APPLICABLE TO MAPS
            }

            @Override
            public void onConfirmClick(String cardTitle, String buttonName, String appointmentCode) { /* NOT APPLICABLE TO MAPS */ }
        };

        // Set a layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The decoration receives the maps image drawable.
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(
                getResources().getDrawable(R.drawable.img_maps)));

        BaseListHeader listHeader = new BaseListHeader();
        listHeader.headerText = getString(R.string.maps_header_title);

        // The card table is read from a raw resource on the main thread each time the view is
        // created, with no network request.
        InputStreamReader inputStreamReader = new InputStreamReader(getResources().openRawResource(R.raw.maps_table));
        // If the JSON has no results array, apiList is null and sizing the list below throws
        // NullPointerException.
        GeneralItemCard.Response response = mGson.fromJson(inputStreamReader, GeneralItemCard.Response.class);
        List<GeneralItemCard> apiList = response.results;

        // The capacity fits the header plus every card. For example, 5 cards give 6 items, with
        // the header at index 0 so it is bound as the first row.
        List<ListWithCardsViewable> objectList = new ArrayList<>(1 + apiList.size());
        objectList.add(0, listHeader);
        objectList.addAll(apiList);

        MapsAdapter adapter = new MapsAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.setData(listener, objectList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRecyclerView so the fragment holds no reference to the destroyed view.
        ButterKnife.unbind(this);
    }

    private void openUrl(String cardTitle, String url) {
        new UvaAnalytics.EventBuilder()
                .addCategory(cardTitle)
                .addAction(R.string.analytics_action_go_to_maps)
                .send();

        // Also false when the fragment is detached. In that case, or in any other host activity,
        // the event is still sent but no URL opens.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openCustomChromeTab(url);
        }
    }

    /**
     * Starts the activity that holds a map view for interactive hospital maps
     *
     * @param cardTitle The title of the card clicked for analytics fire-off event
     * @param url       Maze Maps URL for hospital maps
     */
    private void openHospitalMap(String cardTitle, String url) {
        // The card title is the event category, so analytics can tell which card's map button was
        // used.
        new UvaAnalytics.EventBuilder()
                .addCategory(cardTitle)
                .addAction(R.string.analytics_action_go_to_hospital_map)
                .send();

        MapsHospitalActivity.launch(getActivity(), url);
    }
}
