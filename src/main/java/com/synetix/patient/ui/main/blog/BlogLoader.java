/*
 * Fetches a set number of blog entries off the main thread. loadInBackground makes a blocking
 * request using the count and field list from the constructor. It wraps the returned posts, or any
 * exception thrown along the way, in a Result, so callers check one value instead of catching.
 */
package com.synetix.patient.ui.main.blog;

import android.content.Context;

import com.synetix.patient.api.BlogApi;
import com.synetix.patient.api.model.BlogEntry;

import java.util.List;

import oak.Result;
import oak.util.OakAsyncLoader;

/**
 * Loader responsible for fetching the recent blog entries from the Blog API.
 */
public class BlogLoader extends OakAsyncLoader<Result<List<BlogEntry>, Exception>> {
    /**
     * Comma-separated field names sent as the second argument of every request.
     */
    private static final String FIELDS = "ID,author,date,title,URL,short_URL,content,post_thumbnail";
    final static String EXTRA_NUMBER_OF_ENTRIES = "BlogLoader_numberOfEntries";

    private final int mNumberOfEntries;
    private BlogApi mApi;

    public BlogLoader(final Context context, final int numberOfEntries, final BlogApi api) {
        super(context);
        mNumberOfEntries = numberOfEntries;
        mApi = api;
    }

    @Override
    public Result<List<BlogEntry>, Exception> loadInBackground() {
        try {
            // execute() blocks until the response arrives, which is why this runs in
            // loadInBackground.
            final BlogEntry.Response response = mApi.getBlogEntries(mNumberOfEntries, FIELDS).execute().body();
            return Result.success(response.posts);
        } catch (Exception e) {
            return Result.error(e);
        }
    }
}
