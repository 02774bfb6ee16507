/*
 * Shows the about screen. onCreate parses a JSON raw resource with the injected Gson into
 * sections, flattens them into rows with buildAboutList, and hands those rows to an AboutAdapter
 * in the RecyclerView. Taps come back through one AboutItemSelectionListener. Item taps go to
 * delegateAboutItemType, which picks an action by the item's type string: opening a custom tab,
 * another activity, the store or a share flow, with an analytics event for every type except view.
 * The footer attribution opens a fixed URL.
 */
package com.synetix.patient.ui.main.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.ui.main.about.adapter.AboutAdapter;
import com.synetix.patient.ui.main.about.listeners.AboutItemSelectionListener;
import com.synetix.patient.ui.main.about.models.AboutItem;
import com.synetix.patient.ui.main.about.models.AboutSection;
import com.synetix.patient.ui.onboarding.OnboardingActivity;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.custom_tabs.CustomTabActivityHelper;
import com.synetix.patient.util.custom_tabs.WebViewFallback;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * About activity to show the app's about sections and a footer with the
 * attribution
 */

public class AboutActivity extends Hilt_AboutActivity {
    /**
     * Opened when the adapter's footer attribution image is tapped.
     */
    private static final String WILLOWTREE_URL = "http://developer.example";
    /**
     * Compared with AboutItem.type in delegateAboutItemType. A String switch uses equals, so
     * matching is case-sensitive and any other value does nothing.
     */
    private static final String ITEM_TYPE_URL = "url";
    private static final String ITEM_TYPE_APPSTORE = "appstore";
    private static final String ITEM_TYPE_MODAL = "modal";
    private static final String ITEM_TYPE_VIEW = "view";

    /**
     * Filled once in onCreate from the parsed resource and read only by buildAboutList, so it must
     * be set before that call.
     */
    private List<AboutSection> mAboutSections;

    /**
     * Package-private so AboutActivity_MembersInjector can assign it; onCreate uses it to parse
     * the about table.
     */
    @Inject
    Gson mGson;

    /**
     * Package-private so the ButterKnife binder in this package can assign it; null until
     * ButterKnife.bind runs, and set back to null on unbind.
     */
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Has to follow setContentView, because the binder does a required lookup of
        // R.id.about_recycler in the layout just set.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);
        }

        // One listener serves both the item rows and the footer; the adapter passes it on to its
        // view holders.
        AboutItemSelectionListener aboutItemSelectionListener = new AboutItemSelectionListener() {
            @Override
            public void onAboutItemSelected(AboutItem aboutItem) {
                delegateAboutItemType(aboutItem);
            }

            @Override
            public void onAttributionSelected() {
                openCustomChromeTab(WILLOWTREE_URL);
            }
        };

        // The raw resource holds JSON whose top-level object maps onto AboutSection.Model; its
        // sections list drives the item rows.
        InputStreamReader reader = new InputStreamReader(getResources().openRawResource(R.raw.about_table));

        AboutSection.Model model = mGson.fromJson(reader, AboutSection.Model.class);
        mAboutSections = model.sections;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The header text comes from a string resource, not from the JSON. Until setData runs, the
        // adapter has no items and shows only the header and footer.
        AboutAdapter aboutAdapter = new AboutAdapter(this, getString(R.string.about_description_header), aboutItemSelectionListener);
        mRecyclerView.setAdapter(aboutAdapter);

        // The adapter adds one header row before these rows and one footer row after them, so
        // sections of 2 and 1 items give 5 rows and an adapter count of 7.
        aboutAdapter.setData(buildAboutList());

        // Reports the screen view, using the activity title as the screen name.
        new UvaAnalytics.ScreenBuilder().addScreenName(getTitle().toString()).send();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the toolbar home (close) button is handled, by acting as back. True is returned for
        // every item, so no menu item is passed further.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Helper method to create a flat list of about items from a list of About sections
     * and the about items they contain.
     *
     * @return A list of about items to populate {@link AboutAdapter} with
     */
    private List<AboutItem> buildAboutList() {
        List<AboutItem> aboutItemList = new ArrayList<>();

        // Each section adds a title row and then its items. The last item of a section gets
        // NO_OFFSET and the rest get WITH_OFFSET. Sections A (2 items) and B (1 item) give A,
        // a1(WITH_OFFSET), a2(NO_OFFSET), B, b1(NO_OFFSET). A section with no items adds only its
        // title row.
        for (int i = 0; i < mAboutSections.size(); i++) {
            AboutItem sectionName = new AboutItem(mAboutSections.get(i).sectionName);
            aboutItemList.add(sectionName);

            // Create AboutItem for every item in the current section
            for (int j = 0; j < mAboutSections.get(i).items.size(); j++) {
                AboutSection.Item current = mAboutSections.get(i).items.get(j);

                if (j == mAboutSections.get(i).items.size() - 1) {
                    // Item is the last item in the category section.
                    aboutItemList.add(new AboutItem(current.title, current.type, current.url, AboutItem.NO_OFFSET));
                } else {
                    // Default
                    aboutItemList.add(new AboutItem(current.title, current.type, current.url, AboutItem.WITH_OFFSET));
                }
            }
        }

        return aboutItemList;
    }

    /**
     * Switching on a String throws NullPointerException when type is null, so only rows that have
     * a type should reach here.
     */
    private void delegateAboutItemType(AboutItem aboutItem) {
        switch (aboutItem.type) {
            case ITEM_TYPE_URL:
                new UvaAnalytics.EventBuilder().addCategory(aboutItem.title)
                        .addAction(R.string.analytics_action_go_to_webview)
                        .addLabel(aboutItem.url)
                        .send();
                openCustomChromeTab(aboutItem.url);
                break;

            case ITEM_TYPE_VIEW:
                // Matching is on the lowercased title. A title with both words opens the about
                // screen, since that check comes first; a view title with neither word does
                // nothing.
                if (aboutItem.title.toLowerCase().contains("about")) {
                    showAboutTheApp();
                } else if (aboutItem.title.toLowerCase().contains("onboarding")) {
                    openOnboardingTutorial();
                }
                break;

            case ITEM_TYPE_APPSTORE:
                new UvaAnalytics.EventBuilder().addCategory("Rate the App")
                        .addAction(R.string.analytics_action_go_to_app_store)
                        .send();
                openGooglePlayStore();
                break;

            case ITEM_TYPE_MODAL:
                // Links to facebook.com or twitter.com are logged under their own category and
                // opened in a custom tab, and any other modal item is treated as the share action.
                // A url holding both names is logged as Facebook, and url must be non-null here.
                if (aboutItem.url.contains("facebook.com") || aboutItem.url.contains("twitter.com")) {

                    if (aboutItem.url.contains("facebook.com")) {
                        new UvaAnalytics.EventBuilder().addCategory("Connect on Facebook")
                                .addAction(R.string.analytics_action_go_to_webview)
                                .addLabel(aboutItem.url)
                                .send();
                    } else {
                        new UvaAnalytics.EventBuilder().addCategory("Follow on Twitter")
                                .addAction(R.string.analytics_action_go_to_webview)
                                .addLabel(aboutItem.url)
                                .send();
                    }
                    openCustomChromeTab(aboutItem.url);
                } else {
                    new UvaAnalytics.EventBuilder().addCategory("Share the App")
                            .addAction(R.string.analytics_action_share_on)
                            .send();
                    shareTheApp();
                }
                break;
        }
    }

    private void showAboutTheApp() {
        Intent intent = new Intent(this, AboutTheAppActivity.class);
        startActivity(intent);
    }

    private void openOnboardingTutorial() {
        Intent onboardingIntent = new Intent(this, OnboardingActivity.class);
        // OnboardingActivity opens the tutorial when this extra is present.
        onboardingIntent.putExtra(Constants.ABOUT_SHOW_ONBOARDING, true);
        startActivity(onboardingIntent);
    }

    private void openCustomChromeTab(String url) {
        // Null or empty URLs are logged and dropped before Uri.parse, so a url-type row with no
        // url does nothing when tapped after its event is sent.
        if (url == null || url.isEmpty()) {
            Log.e(AboutActivity.class.getSimpleName(), "ERROR: Incoming URL cannot be null or empty");
            return;
        }

        Uri uri = Uri.parse(url);
        // The custom tab toolbar takes the app's primary color and shows the page title.
        int toolbarBgColor = getResources().getColor(R.color.app_primary);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(toolbarBgColor);
        builder.setShowTitle(true);

        WebViewFallback webViewFallback = new WebViewFallback();
        CustomTabActivityHelper.openCustomTab(this, builder.build(), uri, webViewFallback);
    }
}
