/*
 * Shows a fixed resources list. onCreateView parses the sections from a raw JSON resource with the
 * injected Gson, inflates the layout and binds the recycler view. onViewCreated then gives the
 * adapter a flattened row list and a click listener. The listener logs an analytics event and
 * hands URLs and phone numbers to MainActivity. mGson must be injected before onCreateView, and
 * the sections parsed there must exist before flattenResourceList runs in onViewCreated.
 */
package com.synetix.patient.ui.main.resources;

import android.content.Context;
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
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.resources.adapter.ResourcesAdapter;
import com.synetix.patient.ui.main.resources.listeners.ResourcesButtonClickListener;
import com.synetix.patient.ui.main.resources.models.ResourceItem;
import com.synetix.patient.ui.main.resources.models.ResourceSection;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ResourcesFragment extends Hilt_ResourcesFragment {

  /**
   * Set by ButterKnife.bind and set back to null by unbind, so it is valid only between
   * onCreateView and onDestroyView. It is package-private so the binder can write it.
   */
  RecyclerView mRecyclerView;

  @Inject
  Gson mGson;

  private List<ResourceSection> mResourceSections;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    InputStreamReader is = new InputStreamReader(getResources()
        .openRawResource(R.raw.resources_table));
    // The file is parsed again each time the view is created, so the sections always match the raw
    // resource.
    mResourceSections = mGson.fromJson(is, ResourceSection.Model.class)
        .sections;
    View view = inflater.inflate(R.layout.fragment_resources, container,
        false);
    // Binding must come after inflation, because it looks up the recycler view inside the inflated
    // layout.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle
      savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ResourcesButtonClickListener listener = new
        ResourcesButtonClickListener() {
          @Override
          public void onUrlClick(String buttonText, String url) {
            // The button text becomes the category and the URL becomes the label before the URL is
            // opened.
            new UvaAnalytics.EventBuilder()
                .addCategory(buttonText)
                .addAction(R.string.analytics_action_go_to_webview)
                .addLabel(url)
                .send();
            // The instanceof check also fails when getActivity() is null, so a click after
            // detaching, or under another activity, is logged but opens nothing.
            if (getActivity() instanceof MainActivity) {
              ((MainActivity) getActivity()).openCustomChromeTab(url);
            }
          }

          @Override
          public void onPhoneCallClick(String buttonText, String
              phoneNumber, String message) {
            // Only the button text, with a fixed prefix, is sent as the category; the phone number
            // is not sent.
            new UvaAnalytics.EventBuilder()
                .addCategory("Phone Directory - " + buttonText)
                .addAction(R.string.analytics_action_call)
                .send();
            if (getActivity() instanceof MainActivity) {
              ((MainActivity) getActivity()).openPhoneCallDialog
                  (phoneNumber, message);
            }
          }
        };

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    ResourcesAdapter resourcesAdapter = new ResourcesAdapter(getActivity(),
        getString(R.string.resources_description_header));
    mRecyclerView.setAdapter(resourcesAdapter);
    // The data is set after the adapter is attached, and the header text passed to the adapter's
    // constructor is a separate string resource.
    resourcesAdapter.setData(flattenResourceList(), listener);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding sets mRecyclerView to null, so code that runs after this point must not use it.
    ButterKnife.unbind(this);
  }

  /**
   * Emits one header row per section, followed by its items. The last item of each section gets
   * NO_OFFSET, the others WITH_OFFSET. For example, 3 items give header, WITH_OFFSET, WITH_OFFSET,
   * NO_OFFSET. An empty section yields only its header.
   */
  private List<ResourceItem> flattenResourceList() {
    List<ResourceItem> resourceList = new ArrayList<>();
    for (int x = 0; x < mResourceSections.size(); x++) {
      // A section header row is built from the name alone, with no type, URL, number or offset.
      resourceList.add(new ResourceItem(mResourceSections.get(x)
          .sectionName));
      for (int y = 0; y < mResourceSections.get(x).items.size(); y++) {
        ResourceSection.Item item =
            mResourceSections.get(x).items.get(y);
        if (y == mResourceSections.get(x).items.size() - 1) {
          resourceList.add(new ResourceItem(item.title,
              item.type, item.url, item.contactNumber, item
              .alertDescription, ResourceItem.NO_OFFSET));
        } else {
          resourceList.add(new ResourceItem(item.title,
              item.type, item.url, item.contactNumber, item
              .alertDescription, ResourceItem.WITH_OFFSET));
        }
      }
    }
    return resourceList;
  }
}
