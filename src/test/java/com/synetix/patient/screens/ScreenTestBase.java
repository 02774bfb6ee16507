package com.synetix.patient.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetix.patient.AppTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Reads the rows of the app's lists by their shown text. */
abstract class ScreenTestBase extends AppTestBase {

    /** The shown views of the type under root, in layout order. */
    static <T extends View> List<T> shown(final View view, final Class<T> type, final List<T> found) {
        if (view.getVisibility() == View.VISIBLE && type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    static List<String> texts(final View root) {
        return shown(root, TextView.class, new ArrayList<>()).stream()
                .map(view -> view.getText().toString()).collect(Collectors.toList());
    }

    /** Those of the expected texts that are shown, in their shown order. */
    static List<String> shownOf(final View root, final List<String> expected) {
        return texts(root).stream().filter(expected::contains).collect(Collectors.toList());
    }
}
