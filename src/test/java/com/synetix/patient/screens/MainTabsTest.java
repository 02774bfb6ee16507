/*
 * Checks the Maps, Resources and Account tabs of the launched main screen, each a RecyclerView
 * read by its visible texts. Taps lead to a page URL, a queued intent or a dialog, and each is
 * read right after its tap. The account test also returns a result from the name editor by hand
 * and relaunches the main screen to see that the name was stored.
 */
package com.synetix.patient.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.account.AccountNameEditActivity;
import com.synetix.patient.ui.main.maps.MapsHospitalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The Maps, Resources and Account tabs of the main screen. */
public class MainTabsTest extends ScreenTestBase {

    @Test
    public void mapsTabShowsItsCardsAndOpensLinksAndTheHospitalMap() {
        final MainActivity main = launchMain().get();
        final RecyclerView list = laidOut(main.findViewById(R.id.maps_recycler));
        final List<String> cards = List.of(main.getString(R.string.maps_header_title),
                "Directions to the hospital", "In-hospital map", "Parking and drop-off", "Shuttle service");
        // shownOf keeps only the expected texts, in the order they appear. Card bodies and buttons
        // are ignored, but a missing or reordered card fails.
        assertEquals(cards, shownOf(list, cards));
        // The header image is drawn above the first row.
        assertTrue(list.getChildAt(0).getTop() > 0);

        // A card's button opens its page, checked through the URL it shows.
        findText(list, "Get directions").performClick();
        assertEquals("https://www.example.org/maps/directions", shownPageUrl());

        findText(list, "View map").performClick();
        final Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(MapsHospitalActivity.class.getName(), map.getComponent().getClassName());
        // The View map card passes this zoom 16 campus URL to the map screen under HOSPITAL_URL.
        assertEquals("https://use.mazemap.com/?v=1&campusid=50&zoom=16",
                map.getStringExtra(MapsHospitalActivity.HOSPITAL_URL));
    }

    @Test
    public void resourcesTabCallsPhoneRowsAndOpensLinkRows() {
        final MainActivity main = launchMain().get();
        final RecyclerView list = laidOut(main.findViewById(R.id.resources_recycler));
        final List<String> rows = List.of("Phone Directory", "Main hospital", "Patient relations",
                "Patients and Visitors", "Visiting hours", "Health Information", "Classes and events");
        assertEquals(rows, shownOf(list, rows));

        tap(list, "Main hospital");
        // A phone row asks first: the dialog text is the question, a newline, then the number.
        assertEquals("Call the main hospital line?\n(800) 555-0100", latestDialogText());

        tap(list, "Visiting hours");
        assertEquals("https://www.example.org/visitors/hours", shownPageUrl());
    }

    @Test
    public void accountTabGreetsByNameAndEditsIt() {
        final MainActivity main = launchMain().get();
        final RecyclerView list = laidOut(main.findViewById(R.id.account_recycler));
        final List<String> rows = List.of("Hi, Guest", "Add an appointment", "Pay your bill",
                "Medical records", "Find a doctor");
        assertEquals(rows, shownOf(list, rows));

        // The greeting row opens the name editor, whose intent is kept for the result delivered
        // later.
        findText(list, "Hi, Guest").performClick();
        final Intent edit = shadowOf(main).getNextStartedActivity();
        final AccountNameEditActivity screen =
                Robolectric.buildActivity(AccountNameEditActivity.class, edit).setup().get();
        final TextView done = screen.findViewById(R.id.name_entry_done);
        final EditText name = screen.findViewById(R.id.name_field);
        // Done is enabled only while the field holds text, so it is checked empty, filled, cleared
        // and filled again.
        assertFalse(done.isEnabled());
        name.setText("Ann");
        assertTrue(done.isEnabled());
        name.setText("");
        assertFalse(done.isEnabled());
        name.setText("Ann");
        done.performClick();
        // Done stores the name and finishes the editor.
        assertEquals("Ann", dataStore().getUserName());
        assertTrue(screen.isFinishing());

        // The result is handed back by hand. RESULT_OK with no data is enough to make the tab
        // rebind, and idle runs the pending main-looper work before the list is laid out and read
        // again.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        idle();
        assertNotNull(findText(laidOut(list), "Hi, Ann"));
        // The stored name greets on the next launch too.
        assertNotNull(findText(laidOut(launchMain().get().findViewById(R.id.account_recycler)), "Hi, Ann"));
    }
}
