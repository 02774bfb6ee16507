package com.devspark.robototextview;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Stand-in for robototextview's RobotoTypefaces, which can't be had here: hands out the
 * platform's Roboto faces by number. Only the medium face (6) is asked for; any other number gets
 * the default face.
 */
public class RobotoTypefaces {
    public static final int TYPEFACE_ROBOTO_MEDIUM = 6;

    public static Typeface obtainTypeface(final Context context, final int typefaceValue) {
        if (typefaceValue == TYPEFACE_ROBOTO_MEDIUM) {
            return Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return Typeface.DEFAULT;
    }
}
