/*
 * Checks the hospital map screen, a WebView that loads a MazeMap page and receives indoor
 * positions as JavaScript. Screens are built straight from an intent carrying the URL under
 * HOSPITAL_URL, or from the intent the main screen queued. The shadow WebView's last loaded URL
 * and last evaluated script stand in for what the page saw. Its client callbacks are called by
 * hand to mimic page loads and share links. Only pages on use.mazemap.com load and get positions.
 */
package com.synetix.patient.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.indooratlas.android.sdk.IALocation;
import com.indooratlas.android.sdk.IALocationManager;
import com.synetix.patient.R;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.maps.MapsHospitalActivity;
import com.synetix.patient.util.MazeMapUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The hospital map: a MazeMap page fed with indoor positions. */
public class HospitalMapTest extends ScreenTestBase {

    /**
     * Builds and sets up the map screen on its own, skipping the main screen, with the given URL
     * as the page to show.
     */
    private static MapsHospitalActivity open(final String url) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsHospitalActivity.class)
                .putExtra(MapsHospitalActivity.HOSPITAL_URL, url);
        return Robolectric.buildActivity(MapsHospitalActivity.class, intent).setup().get();
    }

    /**
     * The WebView is read as child 0 of its container, so another view placed first there would
     * break this cast.
     */
    private static WebView webView(final MapsHospitalActivity map) {
        return (WebView) map.<ViewGroup>findViewById(R.id.maps_hospital_web_view_container).getChildAt(0);
    }

    @Test
    public void mapButtonOpensTheMazeMapPageThatFollowsIndoorPositionsAndShares() {
        final MainActivity main = launchMain().get();
        main.findViewById(R.id.view_map_button).performClick();
        final MapsHospitalActivity map = Robolectric.buildActivity(MapsHospitalActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Opening the map asks for fine and coarse location together, in that order.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(map).getLastRequestedPermission().requestedPermissions);
        final ShadowWebView page = shadowOf(webView(map));
        // The loaded URL carries the campus bounds, sharemode=url_scheme and fv=3, so shares come
        // back through the custom scheme tested below.
        assertEquals("https://use.mazemap.com/?v=1&campusid=50&campuses=uva&left=-78.5035"
                + "&right=-78.4954&top=38.0369&bottom=38.0275&sharemode=url_scheme&fv=3",
                page.getLastLoadedUrl());

        IALocationManager.deliverLocation(new IALocation(38.0312, -78.5009, 4.5f, 2));
        // One fix of 38.0312, -78.5009, accuracy 4.5, floor 2 becomes a blueDot message with six
        // decimals (38.031200, -78.500900, 4.500000), posted only to the use.mazemap.com origin.
        assertEquals("window.postMessage({type: \"blueDot\", lat: 38.031200, lng: -78.500900, "
                + "accuracy: 4.500000, floor: 2}, \"https://use.mazemap.com\");",
                page.getLastEvaluatedJavascript());
        // Each page that finishes loading gets the share link template
        page.getWebViewClient().onPageFinished(webView(map), page.getLastLoadedUrl());
        // onPageFinished is called by hand because the shadow WebView loads nothing.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("window.mazemap_share_urlscheme_string_tmpl="));

        final String props = "{\"longUrl\":\"https://use.mazemap.com/#v=1&sharepoi=2204\","
                + "\"shortUrl\":\"https://mzmp.example/abc\"}";
        // The props JSON is URL-encoded into mazemapshareprops. Its shortUrl, not its longUrl,
        // becomes the shared text in a chooser.
        page.getWebViewClient().shouldOverrideUrlLoading(webView(map),
                "customappscheme://sharemap/?mazemapshareprops="
                        + URLEncoder.encode(props, StandardCharsets.UTF_8));
        final Intent chooser = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://mzmp.example/abc", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareLinksWithoutUsablePropsShareNothing() {
        final MapsHospitalActivity map = open(MazeMapUtil.defaultUrl());
        // Drops intents queued while the screen was set up, so the final null check sees only
        // share attempts.
        shadowOf(map).clearNextStartedActivities();
        final WebViewClient client = shadowOf(webView(map)).getWebViewClient();
        // The four links lack usable props: no query, another parameter only, empty props, and a
        // raw unencoded JSON value with a space.
        for (String link : List.of("customappscheme://sharemap/", "customappscheme://sharemap/?zoom=16",
                "customappscheme://sharemap/?mazemapshareprops=",
                "customappscheme://sharemap/?mazemapshareprops={\"shortUrl\": \"a b\"}")) {
            // Each link must still be consumed (true), so the WebView never navigates to the
            // custom scheme. The link is the assertion message, naming the one that failed.
            assertTrue(link, client.shouldOverrideUrlLoading(webView(map), link));
        }
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void onlyMazeMapPagesAreLoadedAndGetPositions() {
        // The default URL of the details screen's View map button: the whole campus.
        assertEquals("https://use.mazemap.com?campusid=50&desttype=identifier&zoom=16&fv=3",
                shadowOf(webView(open(MazeMapUtil.defaultUrl()))).getLastLoadedUrl());

        // The host here ends in example.org even though it starts with mazemap.com, so it counts
        // as foreign.
        final ShadowWebView foreign = shadowOf(webView(open("https://mazemap.com.example.org/?v=1")));
        // A foreign URL is not loaded at all, leaving the last loaded URL empty.
        assertEquals("", foreign.getLastLoadedUrl());
        final String before = foreign.getLastEvaluatedJavascript();
        IALocationManager.deliverLocation(new IALocation(38.0312, -78.5009, 4.5f, 2));
        // A fix delivered now leaves the last evaluated script unchanged, so no position reaches
        // the foreign page.
        assertEquals(before, foreign.getLastEvaluatedJavascript());
    }
}
