package com.synetix.patient.ui.main.maps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.indooratlas.android.sdk.IALocation;
import com.indooratlas.android.sdk.IALocationListener;
import com.indooratlas.android.sdk.IALocationManager;
import com.indooratlas.android.sdk.IALocationRequest;
import com.synetix.patient.R;
import com.synetix.patient.ui.common.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This activity shows the maps of the hospitals in the UVA_Health system
 */
public class MapsHospitalActivity extends BaseActivity implements IALocationListener {
  @Bind(R.id.maps_hospital_web_view_container)
  FrameLayout mWebViewContainer;

  public static final String LOG_TAG = MapsHospitalActivity.class.getCanonicalName();
  /**
   * Appended verbatim by convertToLightweightVer, so the leading '&' joins it onto whatever query
   * string the incoming URL already has.
   */
  public static final String LIGHTWEIGHT_VER = "&fv=3";
  private final int CODE_PERMISSIONS_REQUEST = 0;

  public static final String MAZEMAP_URL = "mazemap";
  public static final String HOSPITAL_URL = "hospitalUrl";

  private WebView mWebView;
  private String mUrl;
  private IALocationManager locationManager;

  public static void launch(Context context, String url) {
    Intent intent = new Intent(context, MapsHospitalActivity.class);
    intent.putExtra(HOSPITAL_URL, url);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_maps_view_hospital);
    ButterKnife.bind(this);

    // Must run during onCreate: registerForActivityResult may only be called before the activity
    // reaches STARTED, and otherwise throws.
    askForPermissionsIfNeeded();

    // Setup indoor atlas
    locationManager = IALocationManager.create(this);

    if (getIntent() != null && getIntent().getExtras() != null) {
      mUrl = getIntent().getStringExtra(HOSPITAL_URL);
      // The suffix is added before the host check, which looks only at scheme and host, so it
      // never changes the outcome. A missing extra becomes "null&fv=3", which has no scheme and is
      // rejected to "".
      mUrl = convertToLightweightVer(mUrl);

      // Only accept mazemap related links
      mUrl = isMazeMapUrl(mUrl) ? mUrl : "";
    } else {
      // An empty URL also makes onLocationChanged skip all JavaScript injection.
      mUrl = "";
    }

    mWebView = setupWebView();
    mWebViewContainer.addView(mWebView);

    // Enable javascript for WebView
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setGeolocationDatabasePath(getFilesDir().getPath());

    mWebView.loadUrl(mUrl);
  }

  /**
   * Setup the WebView
   *
   * @return WebView configuration
   */
  private WebView setupWebView() {
    WebView webView = new WebView(this);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // Set on each loaded page, as a new page drops the globals of the one before. The scheme
        // and path here must match the prefix tested in shouldOverrideUrlLoading, or share taps
        // are loaded as ordinary links.
        view.evaluateJavascript("window.mazemap_share_urlscheme_string_tmpl='customappscheme://sharemap/?mazemapshareprops={{mazemapshareprops}}';", null);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // MazeMaps share links use the custom scheme set in onPageFinished; the share properties
        // are passed as URL-encoded JSON in the "mazemapshareprops" query parameter.
        if (url.startsWith("customappscheme://sharemap/")) {
          URI uri = null;
          try {
            uri = new URI(url);
          } catch (URISyntaxException e) {
            e.printStackTrace();
            return true; // Nothing to share from a link that cannot be read
          }
          // The raw query keeps percent-encoding, so '&' and '=' inside the encoded JSON cannot
          // split it. Decoding happens only afterwards.
          String params[] = uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&");
          Map<String, String> queryMap = new HashMap<>();
          for (String param : params) {
            String pair[] = param.split("=");
            // Parameters without '=' or with more than one, such as "a=b=c", are dropped.
            if (pair.length == 2) {
              queryMap.put(pair[0], pair[1]);
            }
          }
          String propsParam = queryMap.get("mazemapshareprops");
          String propsParamDecoded;
          try {
            propsParamDecoded = propsParam == null ? "" : URLDecoder.decode(propsParam, "utf8");
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            propsParamDecoded = "";
          }
          MazeMapShareProp mazeMapShareProp = new Gson().fromJson(propsParamDecoded, MazeMapShareProp.class);
          String shareUrl = null;
          // The short URL is preferred. If neither is present, or there are no props, no chooser
          // is shown.
          if (mazeMapShareProp == null) {
            return true;
          } else if (mazeMapShareProp.hasShortUrl()) {
            shareUrl = mazeMapShareProp.getShortUrl();
          } else if (mazeMapShareProp.hasLongUrl()) {
            shareUrl = mazeMapShareProp.getLongUrl();
          }
          if (shareUrl != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "MazeMaps Location");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            startActivity(Intent.createChooser(sendIntent, "Share your location"));
          }
          // Consumed even when nothing was shared, so the WebView never tries to load the custom
          // scheme.
          return true; // Ignore the link
        }
        return false; // Proceed with the link
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      // Override this to not get geolocation NOT_ALLOWED error
      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Mazemap origins get geolocation with the decision retained. Any other origin is denied
        // and asked again next time.
        if (isMazeMapUrl(origin)) {
          callback.invoke(origin, true, true);
        } else {
          callback.invoke(origin, false, false);
        }
      }
    });
    return webView;
  }

  /**
   * Checks whether the given URL is a web link on a mazemap host
   *
   * @param url URL to check
   * @return true if the URL uses http(s) and its host belongs to the mazemap domain
   */
  private boolean isMazeMapUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    String host = uri.getHost();
    if (scheme == null || host == null) {
      return false;
    }
    if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
      return false;
    }
    // Locale.US keeps lowercasing stable in every locale. The second-to-last label must be
    // "mazemap": use.mazemap.com gives [use, mazemap, com] and matches, while
    // mazemap.com.example.org gives "example" and does not.
    String[] labels = host.toLowerCase(Locale.US).split("\\.");
    return labels.length >= 2 && MAZEMAP_URL.equals(labels[labels.length - 2]);
  }

  /**
   * Converts a mazemaps URL to its more lightweight version
   *
   * @param url URL to modify
   * @return modified URL
   */
  private String convertToLightweightVer(String url) {
    return url + LIGHTWEIGHT_VER;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (locationManager != null) {
      // Removing first keeps a repeated resume from registering this listener twice.
      locationManager.removeLocationUpdates(this);
      locationManager.requestLocationUpdates(IALocationRequest.create(), this);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (locationManager != null) {
      locationManager.removeLocationUpdates(this);
    }
  }

  @Override
  protected void onDestroy() {
    // Child views are removed before destroy, and both resources are released before
    // super.onDestroy.
    if (mWebView != null) {
      mWebView.removeAllViews();
      mWebView.destroy();
    }
    mWebView = null;
    if (locationManager != null) {
      locationManager.destroy();
    }
    locationManager = null;
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }

    // Every item is reported as handled, not just home.
    return true;
  }

  @Override
  public void onLocationChanged(IALocation ialocation) {
    // Skips updates after onDestroy and when no mazemap URL was accepted.
    if (mWebView == null || TextUtils.isEmpty(mUrl)) {
      return;
    }
    String mazeMapsJS = getMazeMapsJavaScript(ialocation);
    if (!TextUtils.isEmpty(mazeMapsJS)) {
      injectJSInWebView(mazeMapsJS);
    }
  }

  /**
   * Builds the MazeMaps JavaScript that passes the given location to the map.
   *
   * @param location The location object returned from the indoor atlas
   * @return The JavaScript to be injected into the MazeMaps page, or an empty string if there is no location.
   */
  private String getMazeMapsJavaScript(IALocation location) {
    if (location != null) {
      double lat = location.getLatitude();
      double lng = location.getLongitude();
      float acc = location.getAccuracy();
      int floor = location.getFloorLevel();
      String jsURL = "*";

      if (!TextUtils.isEmpty(mUrl)) {
        try {
          URL webURL = new URL(mUrl);
          jsURL = webURL.getProtocol() + "://" + webURL.getHost();
        } catch (MalformedURLException e) {
          Log.e(LOG_TAG, e.getLocalizedMessage());
        }
      }

      // The argument order lat, lng, acc, floor, jsURL must match the placeholders in
      // maze_maps_javascript.
      return String.format(getString(R.string.maze_maps_javascript), lat, lng, acc, floor, jsURL);
    }
    return "";
  }

  /**
   * Injects the given Javascript to the web view.
   *
   * @param mazeMapsJS the javascript to inject
   */
  private void injectJSInWebView(String mazeMapsJS) {
    // evaluateJavascript exists only from KITKAT, so older versions run the script as a
    // javascript: URL.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mWebView.evaluateJavascript(mazeMapsJS, null);
    } else {
      mWebView.loadUrl("javascript:" + mazeMapsJS);
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  private void askForPermissionsIfNeeded() {
    ActivityResultLauncher<String[]> launcher = registerForActivityResult(
      new ActivityResultContracts.RequestMultiplePermissions(),
      (Map<String, Boolean> isGranted) -> {
        Boolean fineLocationGranted = isGranted.get(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Boolean coarseLocationGranted = isGranted.get(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Reloading after either grant lets the page request geolocation again with the new
        // permission.
        if (fineLocationGranted != null && fineLocationGranted) {
          mWebView.reload();
        } else if (coarseLocationGranted != null && coarseLocationGranted) {
          mWebView.reload();
        }
      }
    );
    // Only fine location is tested, so a user holding just coarse location is asked again on every
    // launch.
    if (!hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
      launcher.launch(new String[] {
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION
      });
    }
  }

  private boolean hasPermission(String permission) {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Gson fills these fields by name from the decoded JSON. A field absent from the JSON stays
   * null, which is what the has* checks test.
   */
  private class MazeMapShareProp {
    private String longUrl;
    private String shortUrl;

    public String getLongUrl() {
      return longUrl;
    }

    public String getShortUrl() {
      return shortUrl;
    }

    public boolean hasLongUrl() {
      return longUrl != null;
    }

    public boolean hasShortUrl() {
      return shortUrl != null;
    }
  }
}
