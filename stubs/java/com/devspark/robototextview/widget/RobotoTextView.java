package com.devspark.robototextview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for robototextview's RobotoTextView, which can't be had here: a plain text view that
 * keeps the platform's font (the platform's sans-serif is Roboto).
 */
public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(final Context context) {
        super(context);
    }

    public RobotoTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
