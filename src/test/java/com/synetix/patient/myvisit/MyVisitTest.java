/*
 * Tests of the My Visit list on the main screen, using MyVisitTestBase helpers that read the rows
 * back by their titles, plus a direct check of MyVisitHelper.checkForFollowUp. List tests first
 * store appointments or turn cards off, then launch the main screen and wait until both the server
 * cards and the latest blog post have arrived. After that they compare the title order, click
 * buttons inside rows, or swipe rows. sServer can be set down to bring up the no-connection card.
 */
package com.synetix.patient.myvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.blog.BlogActivity;
import com.synetix.patient.ui.main.myvisit.util.MyVisitHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class MyVisitTest extends MyVisitTestBase {

    @Test
    public void showsEnabledCardsAppointmentsAndLatestPostAndSwipeRemovesACard() throws Exception {
        // The appointments are stored as 1003 then 1002, yet the list shows 1002 first, so the
        // list does not follow storage order.
        storeAppointment("APPT1003");
        storeAppointment("APPT1002");
        dataStore().persistCardOffId("FJpF6I6lSj"); // Restrooms
        final RecyclerView list = myVisit(launchMain());
        waitForLoads(list);
        // Restrooms is missing because its card was turned off above.
        assertEquals(Arrays.asList("Your visit at a glance", "Directions to the hospital",
                "In-hospital map", "Emergency Department", "Cafeteria", "Pharmacy", "Find a doctor",
                "Appointment APPT1002", "Appointment APPT1003", LATEST_POST), titles(list));
        final int appointment = titles(list).indexOf("Appointment APPT1002");
        assertNotNull(findText(row(list, appointment), "Confirm"));
        assertNotNull(findText(row(list, appointment), "View details"));
        // Each lookup goes through row(), which scrolls the row into place and lays it out first.
        assertNotNull(findText(row(list, appointment), "2 PM EST"));

        swipe(list, "Directions to the hospital"); // not swipeable
        swipe(list, "In-hospital map");
        // With In-hospital map swiped away, Emergency Department now follows Directions.
        assertEquals(Arrays.asList("Directions to the hospital", "Emergency Department"), titles(list).subList(1, 3));
        // The swiped card's id joins the id turned off earlier; comparing as sets ignores order.
        assertEquals(new HashSet<>(Arrays.asList("FJpF6I6lSj", "BspTcC364H")), dataStore().getCardOffIds());
    }

    @Test
    public void serverDownShowsNoConnectionCardAndRefreshLoadsOnceBack() {
        sServer.setDown(true);
        final RecyclerView list = myVisit(launchMain());
        waitUntil(() -> titles(list).contains("No connection"));
        // While the server is down, only the header and the no-connection card are shown.
        assertEquals(Arrays.asList("Your visit at a glance", "No connection"), titles(list));

        sServer.setDown(false);
        click(list, "No connection", "Refresh");
        waitForLoads(list);
        // After the refresh, Restrooms is the first card under the header; the cards after it are
        // not checked here.
        assertEquals(Arrays.asList("Your visit at a glance", "Restrooms"), titles(list).subList(0, 2));
    }

    @Test
    public void blogCardReadOpensPostAndViewMoreListsLatestPosts() {
        final ActivityController<MainActivity> main = launchMain();
        final RecyclerView list = myVisit(main);
        waitForLoads(list);
        // Read opens the post's URL in the page that shownPageUrl() reports.
        click(list, LATEST_POST, "Read");
        assertEquals("https://blog.health.example/2025/04/01/new-parking-garage/", shownPageUrl());
        click(list, LATEST_POST, "View more");
        final Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BlogActivity.class.getName(), started.getComponent().getClassName());

        final RecyclerView posts = Robolectric.buildActivity(BlogActivity.class, started).setup().get()
                .findViewById(R.id.blog_recycler);
        // The blog list loads asynchronously, so the test waits until all three posts are there.
        waitUntil(() -> posts.getAdapter().getItemCount() == 3);
        assertEquals(LATEST_POST, text(row(posts, 0), R.id.listing_title));
        assertEquals("April 1, 2025", text(row(posts, 0), R.id.listing_date));
        assertEquals("Heart health after 50 (Podcast)", text(row(posts, 2), R.id.listing_title));
        // The click goes to the row's wrapper view, not a button.
        row(posts, 1).findViewById(R.id.blog_listing_wrapper).performClick();
        idle();
        assertEquals("https://blog.health.example/2025/03/18/prepare-for-your-appointment/", shownPageUrl());
    }

    /** Appointments at these offsets in hours from now (a String is taken as the time itself). */
    private static boolean followUp(final Object... times) {
        final List<AppointmentCard> cards = new ArrayList<>();
        for (Object time : times) {
            cards.add(new AppointmentCard());
            // An Integer is an hour offset from now, formatted as a local time with no zone; for
            // example, -25 gives the time 25 hours ago. A String such as "next week" is passed
            // through as is.
            cards.get(cards.size() - 1).apptTime = time instanceof String ? (String) time
                    : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                            .format(System.currentTimeMillis() + (Integer) time * 3600_000L);
        }
        return MyVisitHelper.checkForFollowUp(cards);
    }

    @Test
    public void followUpCardShowsOnlyForAnAppointmentBetweenOneAndEightDaysPast() {
        // The asserts fix the limits: none, 24 hours ahead and 23 hours ago give no card; 25 hours
        // ago and 7 days ago give one; 9 days ago gives none. Mixed with an unparseable entry and
        // a future one, a single appointment 48 hours ago is still enough.
        assertFalse(followUp());
        assertFalse(followUp(24));
        assertFalse(followUp(-23));
        assertTrue(followUp(-25));
        assertTrue(followUp(-7 * 24));
        assertFalse(followUp(-9 * 24));
        assertTrue(followUp("next week", 24, -48));
    }
}
