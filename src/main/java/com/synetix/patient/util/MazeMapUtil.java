package com.synetix.patient.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Utility class that takes in a Maze Map URL key and converts it into a Maze Map URL {@link String}.
 * This also allows a default Maze Map URL to be retrieved.
 */
public class MazeMapUtil {
    /**
     * Host only; Uri.Builder adds the scheme separator and encodes each query value.
     */
    private static final String BASE_MAZEMAP_URL = "use.mazemap.com";
    private static final String SCHEME = "https";
    private static final String CAMPUS_ID_KEY = "campusid";
    private static final String CAMPUS_ID_VAL = "50";
    private static final String DEST_TYPE_KEY = "desttype";
    private static final String DEST_TYPE_VAL = "identifier";
    private static final String DEST_KEY = "dest";
    private static final String ZOOM_FAR_VAL = "16";
    private static final String ZOOM_SHORT_VAL = "19";
    private static final String ZOOM_KEY = "zoom";

    /**
     * Generates and returns the Mazemap.com URL to be used by the WebView.
     * If the String to convert is empty, the default full-map URL will be returned.
     * @param stringToConvert {@link String}
     * @return {@link String}
     */
    public static String buildUrl(String stringToConvert) {
        String result;
        if (TextUtils.isEmpty(stringToConvert)) {
            result = defaultUrl();
        } else {
            Uri cookedUri = baseUri().appendQueryParameter(DEST_KEY, stringToConvert)
                    .appendQueryParameter(ZOOM_KEY, ZOOM_SHORT_VAL)
                    .build();
            result = cookedUri.toString();
        }

        return result;
    }

    /**
     * Returns a fresh builder on each call, so parameters appended by one caller never leak into
     * another URL.
     */
    private static Uri.Builder baseUri() {
        return new Uri.Builder().scheme(SCHEME)
                .authority(BASE_MAZEMAP_URL)
                .appendQueryParameter(CAMPUS_ID_KEY, CAMPUS_ID_VAL)
                .appendQueryParameter(DEST_TYPE_KEY, DEST_TYPE_VAL);
    }

    /**
     * Default Maze Map URL {@link String} showing the whole campus map
     * @return {@link String}
     */
    public static String defaultUrl() {
        // Query comes out as campusid=50&desttype=identifier&zoom=16, with no dest parameter.
        Uri defaultUri = baseUri().appendQueryParameter(ZOOM_KEY, ZOOM_FAR_VAL).build();
        return defaultUri.toString();
    }

    /**
     * Throws even when the constructor is reached through reflection.
     */
    private MazeMapUtil() { throw new AssertionError ("No instances."); }
}
