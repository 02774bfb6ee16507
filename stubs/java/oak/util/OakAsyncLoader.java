package oak.util;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Stand-in for the oak library's OakAsyncLoader, which can't be had here: an AsyncTaskLoader that
 * loads when started (or delivers the result it already has) and keeps its last result until
 * reset.
 */
public abstract class OakAsyncLoader<T> extends AsyncTaskLoader<T> {
    private T mResult;

    public OakAsyncLoader(final Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (mResult != null) {
            deliverResult(mResult);
        }
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(final T data) {
        if (isReset()) {
            return;
        }
        mResult = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        mResult = null;
    }
}
