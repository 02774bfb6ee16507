/*
 * Drives the About screen from the main menu. It checks the list's visible texts in order, then
 * taps rows one by one and checks where each leads: a page URL, another screen, a store intent or
 * a share chooser. Each tap is read back at once through getNextStartedActivity, which takes the
 * oldest queued intent off the queue, so the taps and reads must stay paired.
 */
package com.synetix.patient.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.about.AboutActivity;
import com.synetix.patient.ui.main.about.AboutTheAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The About screen, opened from the main menu. */
public class AboutTest extends ScreenTestBase {

    @Test
    public void aboutListsTheTableAndOpensItsRows() {
        final MainActivity main = launchMain().get();
        shadowOf(main).clickMenuItem(R.id.menu_action_about);
        // Clicking the menu item only queues the intent. The test builds AboutActivity from that
        // intent itself.
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView list = laidOut(about.findViewById(R.id.about_recycler));
        // texts lists every visible TextView in layout order and does not look inside a TextView.
        // The expected list is therefore the header string, then the section titles and rows
        // exactly as laid out, so an extra or moved row fails.
        assertEquals(List.of(about.getString(R.string.about_description_header), "This App",
                "About this app", "View the onboarding tutorial", "Privacy policy",
                "Tell Us What You Think", "Rate the app", "Share the app", "Send feedback"), texts(list));

        tap(list, "Privacy policy");
        assertEquals("https://www.example.org/patient-app/privacy", shownPageUrl());

        tap(list, "About this app");
        // The intent queued by the About row is read back and used to build AboutTheAppActivity,
        // whose description must appear somewhere in its window.
        final Intent aboutTheApp = shadowOf(about).getNextStartedActivity();
        assertEquals(AboutTheAppActivity.class.getName(), aboutTheApp.getComponent().getClassName());
        assertNotNull(findText(Robolectric.buildActivity(AboutTheAppActivity.class, aboutTheApp).setup()
                .get().getWindow().getDecorView(), about.getString(R.string.about_the_app_description)));

        tap(list, "Rate the app");
        final Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.synetix.patient"), store.getData());

        tap(list, "Share the app");
        // The Share row starts a wrapper whose EXTRA_INTENT holds the real send intent. The shared
        // text is the app name, one space, then the Play store link.
        final Intent share = shadowOf(about).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.app_name)
                        + " https://play.google.com/store/apps/details?id=com.synetix.patient",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The footer is an image with no text to tap by, so it is found by id and clicked
        // directly.
        list.findViewById(R.id.about_footer_image_wrapper).performClick();
        assertEquals("http://developer.example", shownPageUrl());
    }
}
