package com.synetix.patient.myvisit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.AppTestBase;
import com.synetix.patient.R;
import com.synetix.patient.ui.main.MainActivity;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launched main screen's My Visit list, its rows read back by their titles.
 */
public abstract class MyVisitTestBase extends AppTestBase {
    protected static final String LATEST_POST = "New parking garage opens at the medical center";
    private static final List<Integer> TITLE_IDS = Arrays.asList(R.id.default_list_header,
            R.id.message_card_title, R.id.card_title, R.id.blog_card_story_title);

    protected static RecyclerView myVisit(final ActivityController<MainActivity> main) {
        return main.get().findViewById(R.id.myvisit_recycler);
    }

    /** Waits until both loads have delivered: the server's last card and the latest post. */
    protected static void waitForLoads(final RecyclerView list) {
        waitUntil(() -> titles(list).contains("Find a doctor") && titles(list).contains(LATEST_POST));
    }

    /** The row at the position, bound and laid out. */
    protected static View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static List<String> titles(final RecyclerView list) {
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) find(row(list, i), v -> TITLE_IDS.contains(v.getId()))).getText().toString());
        }
        return titles;
    }

    /** Drags the row with that title across the list, as a finger would. */
    protected static void swipe(final RecyclerView list, final String title) {
        final View row = row(list, titles(list).indexOf(title));
        final float y = row.getTop() + row.getHeight() / 2f;
        final long time = SystemClock.uptimeMillis();
        for (int x = 0; x <= 1000; x += 100) {
            final int action = x == 0 ? MotionEvent.ACTION_DOWN
                    : x == 1000 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + x, action, x + 20, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected static String text(final View view, final int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the button with that text in the row with that title. */
    protected static void click(final RecyclerView list, final String title, final String button) {
        findText(row(list, titles(list).indexOf(title)), button).performClick();
        idle();
    }
}
