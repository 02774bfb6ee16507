/*
 * Builds a Material Snackbar for an anchor view, text and duration, then paints its root view's
 * background with a color resolved from a resource ID. The public method resolves the color and
 * hands the new snackbar to makeSnackbar, which colors it in place. The snackbar comes back
 * unshown, so the caller must call show().
 */
package com.synetix.patient.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarWithColor {
    public static Snackbar getSnackbarWithColor(final Context context,
                                                final View anchorView,
                                                final CharSequence charSequence,
                                                @Snackbar.Duration final int duration,
                                                @ColorRes final int colorID) {
        return makeSnackbar(Snackbar.make(anchorView, charSequence, duration),
                            context.getResources().getColor(colorID));

    }

    /**
     * Returns null only when given null.
     */
    private static View getSnackbarLayout(Snackbar snackbar){
        if(snackbar != null){
            return snackbar.getView();
        }
        return null;
    }

    /**
     * Returns the same instance it received. A null snackbar is passed through without coloring.
     */
    private static Snackbar makeSnackbar(final Snackbar snackbar,
                                        @ColorInt final int color){
        View snackbarView = getSnackbarLayout(snackbar);
        if(snackbarView != null) {
            snackbarView.setBackgroundColor(color);
        }
        return snackbar;
    }
}
