package com.synetix.patient.screens;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.AppTestBase;
import com.synetix.patient.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Finds the rows of the app's lists by their shown text, and the page a link opened. */
abstract class ScreenTestBase extends AppTestBase {

    static MainActivity launchMain() {
        dataStore().persistHasLaunched();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drops the location permission request of the first start.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Lays the list out tall enough for every row to be bound. */
    static RecyclerView laidOut(final View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return (RecyclerView) list;
    }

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

    static TextView text(final View root, final String text) {
        return shown(root, TextView.class, new ArrayList<>()).stream()
                .filter(view -> view.getText().toString().equals(text)).findFirst().orElse(null);
    }

    /** Clicks the nearest clickable view holding the text, as a tap on the row does. */
    static void tap(final View root, final String text) {
        View view = text(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The URL a link opened: with no Custom Tabs browser here, in the WebView fallback dialog. */
    static String lastPage() {
        final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return shadowOf(shown(dialog, WebView.class, new ArrayList<>()).get(0)).getLastLoadedUrl();
    }
}
