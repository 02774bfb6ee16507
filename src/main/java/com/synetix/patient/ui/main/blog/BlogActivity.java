/*
 * Shows blog entries fetched by a BlogLoader in a RecyclerView and opens a tapped entry's URL in a
 * Custom Tab. onCreate sets up the list and starts the loader, passing the entry count in an args
 * bundle. onCreateLoader reads that count back and builds the loader with the injected BlogApi.
 * onLoadFinished hands a successful list to the adapter, while a failure is only logged. The
 * adapter reports a tapped row's URL through onListItemClick.
 */
package com.synetix.patient.ui.main.blog;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.BlogApi;
import com.synetix.patient.api.model.BlogEntry;
import com.synetix.patient.ui.main.blog.adapter.BlogListingsAdapter;
import com.synetix.patient.ui.main.blog.listeners.BlogListItemClickable;
import com.synetix.patient.util.custom_tabs.CustomTabActivityHelper;
import com.synetix.patient.util.custom_tabs.WebViewFallback;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

import oak.Result;

/**
 * Lists the latest blog posts; a row opens its post.
 */
@AndroidEntryPoint
public class BlogActivity extends Hilt_BlogActivity implements BlogListItemClickable,
        LoaderManager.LoaderCallbacks<Result<List<BlogEntry>, Exception>> {

    /**
     * Keys this loader in the activity's LoaderManager; initLoader reuses a loader already kept
     * under this ID instead of fetching again.
     */
    private static final int LOADER_ID_BLOG = 1;
    /**
     * Travels through the args bundle to onCreateLoader rather than being read there directly.
     */
    private static final int NUMBER_OF_ENTRIES = 10;

    /**
     * Set by the parent's onCreate, which onCreate below reaches through super.onCreate before
     * initLoader can call onCreateLoader.
     */
    @Inject
    BlogApi mApi;

    private BlogListingsAdapter mAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Must come first: the parent injects mApi here, and onCreateLoader needs it once
        // initLoader runs a few lines down.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
        }

        final RecyclerView recyclerView = findViewById(R.id.blog_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BlogListingsAdapter(this);
        recyclerView.setAdapter(mAdapter);

        final Bundle args = new Bundle();
        args.putInt(BlogLoader.EXTRA_NUMBER_OF_ENTRIES, NUMBER_OF_ENTRIES);
        // Calls onCreateLoader with args only when no loader exists under this ID; the result
        // arrives in onLoadFinished.
        getSupportLoaderManager().initLoader(LOADER_ID_BLOG, args, this);

        new UvaAnalytics.ScreenBuilder().addScreenName(getTitle().toString()).send();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so even a non-home item counts as handled.
        return true;
    }

    @NonNull
    @Override
    public Loader<Result<List<BlogEntry>, Exception>> onCreateLoader(final int id, final Bundle args) {
        // Reads the count put in the bundle by onCreate, ten entries.
        return new BlogLoader(this, args.getInt(BlogLoader.EXTRA_NUMBER_OF_ENTRIES), mApi);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Result<List<BlogEntry>, Exception>> loader,
                               final Result<List<BlogEntry>, Exception> data) {
        // On failure the adapter is not touched, so the screen keeps an empty list and the user
        // sees no message.
        if (data.isSuccess()) {
            mAdapter.setData(this, data.getSuccess());
        } else {
            Log.e("BlogActivity", "The blog entries could not be loaded");
        }
    }

    /**
     * Nothing is cleared here; the adapter keeps the last list it was given.
     */
    @Override
    public void onLoaderReset(@NonNull final Loader<Result<List<BlogEntry>, Exception>> loader) {

    }

    @Override
    public void onListItemClick(final String url) {
        // The tapped URL goes out as the event label before the tab opens.
        new UvaAnalytics.EventBuilder()
                .addCategory(R.string.blog_title)
                .addAction(R.string.analytics_action_go_to_webview)
                .addLabel(url)
                .send();
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // Tints the tab's toolbar with the app's primary color.
        builder.setToolbarColor(getResources().getColor(R.color.app_primary));
        builder.setShowTitle(true);
        CustomTabActivityHelper.openCustomTab(this, builder.build(), Uri.parse(url), new WebViewFallback());
    }
}
