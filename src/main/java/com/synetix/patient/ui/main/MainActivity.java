/*
 * Shows a tabbed main screen with My Visit, Maps, Resources and Account pages in a ViewPager, plus
 * a toolbar menu and a map button; MainActivity$$ViewBinder fills in the view fields. onCreate
 * requests the Wi-Fi and location permissions and sets up the pager, its page listener and the tab
 * fonts. It then handles a notification action or a geofence extra, and finally sends screen and
 * dimension analytics. Results from the settings and add-appointment screens return through
 * onActivityResult, which refreshes the My Visit page or removes a cancelled appointment and its
 * alarms. Flags, hidden card ids and appointments are read and written through the injected
 * DataStore, which is first used after super.onCreate.
 */
package com.synetix.patient.ui.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.devspark.robototextview.RobotoTypefaces;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.synetix.patient.R;
import com.synetix.patient.alarms.AppointmentReminderAlarm;
import com.synetix.patient.alarms.FollowUpNotificationAlarm;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.geofencing.utils.GeofenceBuilderHelper;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.main.about.AboutActivity;
import com.synetix.patient.ui.main.account.AccountFragment;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity;
import com.synetix.patient.ui.main.appointments.AppointmentDetailsActivity;
import com.synetix.patient.ui.main.maps.MapsFragment;
import com.synetix.patient.ui.main.maps.MapsHospitalActivity;
import com.synetix.patient.ui.main.myvisit.MyVisitFragment;
import com.synetix.patient.ui.main.resources.ResourcesFragment;
import com.synetix.patient.ui.main.settings.SettingsActivity;
import com.synetix.patient.ui.onboarding.ApptEntryFragment;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.DialerUtil;
import com.synetix.patient.util.ObjectIdHelper;
import com.synetix.patient.util.PhoneNumberUtil;
import com.synetix.patient.util.custom_tabs.CustomTabActivityHelper;
import com.synetix.patient.util.custom_tabs.WebViewFallback;
import com.synetix.patient.widget.SnackbarWithColor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class MainActivity extends Hilt_MainActivity {
    /**
     * Supplies persisted flags, hidden card ids and appointments; it is read during onCreate and
     * in the result callbacks.
     */
    @Inject
    DataStore mDataStore;

    // Views are bound by MainActivity$$ViewBinder
    ViewPager mainViewPager;
    TabLayout mainTabLayout;
    Toolbar mainToolbar;

    /**
     * Floating map button; the page listener slides it out of view as the user scrolls away from
     * the map tab.
     */
    View mainMapButton;

    /**
     * Request code for the single permission request; onRequestPermissionsResult matches it.
     */
    private final int CODE_PERMISSIONS_REQUEST = 0;

    /**
     * Index of the Maps page, which is the second fragment added in setupMainViewPager; the button
     * animation and the clinic-directions extra both depend on this order.
     */
    private static final int sMapTabPosition = 1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the action is copied from the given intent; its extras are not passed on, so only the
     * action switch in onCreate can respond to it.
     */
    public static void launchWithIntent(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(extras.getAction());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before the code below, which reads mainToolbar, mainViewPager,
        // mainTabLayout and mainMapButton.
        ButterKnife.bind(this);

        // The order matters: onRequestPermissionsResult reads index 2, which is
        // ACCESS_FINE_LOCATION.
        final String[] PERMISSIONS_LOCATION = {
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };

        final int permissionAccessWifi = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_WIFI_STATE);
        final int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        final int permissionChangeWifi = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CHANGE_WIFI_STATE);

        // If any one of the three permissions is missing, all three are requested together and the
        // outcome arrives in onRequestPermissionsResult.
        if (permissionAccessWifi != PackageManager.PERMISSION_GRANTED
                || permissionLocation != PackageManager.PERMISSION_GRANTED
                || permissionChangeWifi != PackageManager.PERMISSION_GRANTED) ActivityCompat.requestPermissions(
                this,
                PERMISSIONS_LOCATION,
                CODE_PERMISSIONS_REQUEST);
        else {
            // When the permissions are already granted, permissionGranted runs at most once, while
            // the stored flag is still true, because the flag is cleared first.
            final boolean shouldShowLocationDialog = mDataStore.getShowLocationDialog();
            if (shouldShowLocationDialog) {
                mDataStore.persistShowLocationDialog(false);
                permissionGranted();
            }
        }

        setSupportActionBar(mainToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            mainToolbar.setTitle(R.string.app_name);
        }

        // The pager setup, analytics and intent routing below all run only when the layout
        // provides a pager.
        if (mainViewPager != null) {
            setupMainViewPager(mainViewPager);
            mainTabLayout.setupWithViewPager(mainViewPager);

            // Add a Change handler to move the map button with the fade animation
            mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                // pagePosition is the most recently selected page, lastPosition is the page last
                // reported to analytics, and scrollState is the latest scroll state.
                int pagePosition;
                int lastPosition;
                int scrollState;

                // The offset is the distance from the map tab, capped at 1 and multiplied by the
                // button's height. For example, position 0 with offset 0.5 gives |0.5 - 1| = 0.5,
                // so the button moves down half its height; position 3 gives 2, capped to 1, so it
                // moves down fully; on the map tab it gives 0.
                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {
                    float offset = Math.abs(position + positionOffset - sMapTabPosition);
                    if (offset > 1) {
                        offset = 1;
                    }
                    mainMapButton.setTranslationY(offset * mainMapButton.getMeasuredHeight());

                    // The button is hidden when the scrolled position equals the pager's child
                    // count minus one, and shown otherwise.
                    if (position == mainViewPager.getChildCount() - 1) {
                        mainMapButton.setVisibility(View.GONE);
                    } else {
                        mainMapButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageSelected(final int position) {
                    super.onPageSelected(position);
                    pagePosition = position;
                    // A page selected with no scroll under way is the starting tab, which onCreate
                    // reports.
                    if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                        lastPosition = position;
                    }
                }

                // Analytics are sent only when scrolling settles on a page that differs from the
                // last one reported, so a drag that returns to the same page sends nothing.
                @Override
                public void onPageScrollStateChanged(final int state) {
                    super.onPageScrollStateChanged(state);
                    scrollState = state;
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (lastPosition != pagePosition) {
                            lastPosition = pagePosition;
                            analyticsHelper(mainViewPager.getCurrentItem());
                        }
                    }
                }
            });

            // The code expects the tab layout's first child to be a ViewGroup holding one
            // ViewGroup per tab; each TextView found inside a tab is given the Roboto Medium
            // typeface.
            Typeface font = RobotoTypefaces.obtainTypeface(this, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM);
            ViewGroup vg = (ViewGroup) mainTabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(font);
                    }
                }
            }
        }

        if (getIntent() != null && mainViewPager != null) {
            // The follow-up action opens the follow-up URL in a custom tab and returns at once, so
            // the geofence extras and the startup analytics below are skipped for that launch.
            if(!TextUtils.isEmpty(getIntent().getAction())) {
                switch (getIntent().getAction()) {
                    case Constants.NOTIFICATION_ACTION_FOLLOW_UP_TAKE_SURVEY: {
                        openCustomChromeTab(getString(R.string.uva_follow_up_url));
                        return;
                    }
                }
            }

            // The appointment-details extra selects the My Visit page and then opens the details
            // screen over it. The card is read from a Bundle nested inside the intent extras, and
            // nothing opens if either the bundle or the card is missing.
            if( (getIntent().getBooleanExtra(Constants.EXTRA_GEOFENCING_ACTION_APPT_DETAILS, false))) {
                mainViewPager.setCurrentItem(0);

                Bundle b = getIntent().getParcelableExtra(Constants.APPOINTMENT_BUNDLE_EXTRA_KEY);
                if(b != null) {
                    AppointmentCard appointmentCard = b.getParcelable(Constants.APPOINTMENT_CARD);
                    if( (appointmentCard != null) )
                        AppointmentDetailsActivity.launch( this, appointmentCard.appointmentCode );
                }
            }
            else {
                // Otherwise, the clinic-directions extra switches the pager to the Maps page.
                if( (getIntent().getBooleanExtra(Constants.EXTRA_GEOFENCING_ACTION_CLINIC_DIRECTIONS, false))) {
                    mainViewPager.setCurrentItem(sMapTabPosition);
                }
            }
        }

        if(mainViewPager != null) {
            // Reports the initial page once here, because the page listener reports only later
            // changes after scrolling settles.
            analyticsHelper(mainViewPager.getCurrentItem());
            ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            // Dimension 3 records whether Wi-Fi is connected; a null NetworkInfo counts as no
            // Wi-Fi.
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            UvaAnalytics.DimensBuilder c3Builder = new UvaAnalytics.DimensBuilder();
            c3Builder.setIndex(3);
            if(mWifi != null && mWifi.isConnected()) {
                c3Builder.addDimension(R.string.analytics_dimens_wifi);
            } else {
                c3Builder.addDimension(R.string.analytics_dimens_no_wifi);
            }
            c3Builder.send();

            UvaAnalytics.DimensBuilder c2Builder = new UvaAnalytics.DimensBuilder();
            c2Builder.setIndex(2);
            // Dimension 2 records whether at least one appointment is stored.
            if(mDataStore.getAppointments().size() > 0) {
                c2Builder.addDimension(R.string.analytics_dimens_appt);
            } else {
                c2Builder.addDimension(R.string.analytics_dimens_no_appt);
            }
            c2Builder.send();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Settings and About open with a slide-in-from-bottom animation. Returning true marks every
     * item as handled, including ids the switch does not list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_settings:
                // SETTINGS_REQUEST_CODE is matched in onActivityResult. The new screen slides in
                // from the bottom.
                startActivityForResult(new Intent(this, SettingsActivity.class), Constants.SETTINGS_REQUEST_CODE);
                overridePendingTransition(R.anim.anim_in_bottom, R.anim.anim_nothing);
                break;
            case R.id.menu_action_about:
                startActivity(new Intent(this, AboutActivity.class));
                overridePendingTransition(R.anim.anim_in_bottom, R.anim.anim_nothing);
                break;
            case R.id.menu_action_rate_app:
                openGooglePlayStore();
                break;
            case R.id.menu_action_share_app:
                shareTheApp();
                break;
            case R.id.menu_action_add_appointment:
                openAddAppointmentActivity();
                break;
        }
        return true;
    }

    /**
     * Request codes not listed here are passed to the superclass, so results meant for fragments
     * or other code still reach them.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // Settings
            case Constants.SETTINGS_REQUEST_CODE: {
                // A SETTINGS_RESULT_SETTINGS_CHANGED result refreshes the My Visit list.
                if (resultCode == Constants.SETTINGS_RESULT_SETTINGS_CHANGED) {
                    // The pager's page 0 is My Visit, whichever page the manager added first.
                    final MyVisitFragment fragment = (MyVisitFragment) mainViewPager.getAdapter()
                            .instantiateItem(mainViewPager, 0);
                    if (fragment != null) {
                        fragment.onListItemsChanged();
                    }
                }
                break;
            }
            // Add appointment
            case Constants.APPT_REQUEST_CODE: {
                switch (resultCode) {
                    // A cancelled add-appointment result that carries data is treated as an
                    // appointment to discard. Its reminder and follow-up alarms are cancelled
                    // while the appointment can still be looked up, and only then is it removed
                    // from the store.
                    case RESULT_CANCELED: {
                        if (data != null) {
                            final String appointmentCode = data
                                    .getStringExtra(Constants.APPT_APPOINTMENT_CODE);
                            AppointmentReminderAlarm.cancelDefaultAppointmentReminderAlarms(
                                    this, mDataStore.getAppointment(appointmentCode));
                            FollowUpNotificationAlarm.cancelFollowUpNotificationAlarm(this,
                                    mDataStore.getAppointment(appointmentCode),
                                    Constants.NOTIFICATION_FOLLOWUP_ALARM);
                            mDataStore.removeAppointment(appointmentCode);
                        }
                        break;
                    }
                    // APPT_RESULT_APPT_ADDED marks a newly added appointment: the list is refreshed
                    // and a snackbar confirms it.
                    case Constants.APPT_RESULT_APPT_ADDED: {
                        // Same lookup of page 0 as in the settings case, so the My Visit list
                        // reloads to show the added appointment.
                        final MyVisitFragment fragment = (MyVisitFragment) mainViewPager.getAdapter()
                                .instantiateItem(mainViewPager, 0);
                        if (fragment != null) {
                            fragment.onListItemsChanged();
                        }
                        SnackbarWithColor.getSnackbarWithColor(this, mainToolbar,
                                getString(R.string.appointment_added), Snackbar.LENGTH_LONG,
                                R.color.snackbar_blue).show();
                        break;
                    }
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the hospital map activity with a fixed map URL; the map button's click, wired up by
     * the view binder, calls this method.
     */
    public void openMapActivity() {
        MapsHospitalActivity.launch(
                this,
                "https://use.mazemap.com/?v=1&campusid=50&campuses=uva&left=-78.5035&right=-78.4954&top=38.0369&bottom=38.0275&sharemode=url_scheme");
    }

    /**
     * The message shows the alert text followed by the number split by PhoneNumberUtil, as in
     * "(434) 555-0100"; only the Call button opens the dialer.
     */
    public void openPhoneCallDialog(final String phoneNumber, final String alertMessage) {
        final PhoneNumberUtil util = new PhoneNumberUtil(phoneNumber);
        new AlertDialog.Builder(this)
                .setMessage(String.format("%s\n" + "(%s) %s-%s", alertMessage,
                        util.getAreaCode(), util.getPrefix(),
                        util.getLineNumber()))
                .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // If no app on the device can dial, the error is logged and the dialog
                        // closes with no other effect.
                        try {
                            DialerUtil.openDialer(MainActivity.this, phoneNumber);
                        } catch (ActivityNotFoundException ex) {
                            Log.e(ApptEntryFragment.class.getSimpleName(),
                                    "No activity found that can handle this intent", ex);
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Open chrome custom tab activity
     *
     * @param url url of the custom tab
     */
    public void openCustomChromeTab(final String url) {
        if (TextUtils.isEmpty(url)
                || !(url.startsWith("http://") || url.startsWith("https://"))) return;

        final Uri urlUri = Uri.parse(url);
        int colorPrimary = getResources().getColor(R.color.app_primary);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(colorPrimary);
        builder.setShowTitle(true);
        // WebViewFallback is passed so the URL can still open when no custom-tab browser is
        // available.
        CustomTabActivityHelper.openCustomTab(this, builder.build(), urlUri, new WebViewFallback());
    }

    public void openAddAppointmentActivity() {
        final Intent intent = new Intent(this, AddAppointmentActivity.class);
        // APPT_REQUEST_CODE routes the result to the add-appointment case in onActivityResult.
        startActivityForResult(intent, Constants.APPT_REQUEST_CODE);
    }

    /**
     * The request arrives from onCreate; requestCode selects the case, and any other code does
     * nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_PERMISSIONS_REQUEST:
                // Only the location result, third in PERMISSIONS_LOCATION, is checked. On denial,
                // the location dialog flag is cleared and the welcome onsite card is stored as
                // switched off.
                if (grantResults.length > 2
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                    permissionGranted();
                } else {
                    // Make sure "Welcome Onsite" card is dismissed
                    mDataStore.persistShowLocationDialog(false);
                    mDataStore.persistCardOffId(
                            ObjectIdHelper.WELCOME_ONSITE);
                }
        }
    }

    /**
     * Makes the Welcome Onsite card visible again and builds a geofence for each stored
     * appointment. It is reached from onCreate, when the permissions are already granted and the
     * flag is set, or after the user grants location.
     */
    private void permissionGranted() {
        // Set "Welcome Onsite" card to be shown since this location needs permission
        if (mDataStore.getCardOffIds().contains(ObjectIdHelper.WELCOME_ONSITE)) {
            // The id set is read, changed and then written back with persistCardOffIds, so the
            // removal is stored.
            final Set<String> cardOffIds = mDataStore.getCardOffIds();
            cardOffIds.remove(ObjectIdHelper.WELCOME_ONSITE);
            mDataStore.persistCardOffIds(cardOffIds);
        }

        for (final AppointmentCard card : mDataStore.getAppointments()) {
            GeofenceBuilderHelper.buildApptGeofence(this, card, mDataStore);
        }
    }

    /**
     * Finds the tab title that matches the page title, ignoring case, and sends it as the screen
     * name. If no title matches, an empty name is sent; if several match, the last one wins.
     */
    private void analyticsHelper(final int currentItem) {
        String page = mainViewPager.getAdapter().getPageTitle(currentItem).toString();
        String screenName = "";
        final String[] tabTitles = getResources().getStringArray(R.array.analytics_main_activity_tab_titles);
        for (String tabTitle : tabTitles) {
            if (tabTitle.toLowerCase().equals(page.toLowerCase())) {
                screenName = tabTitle;
            }
        }

        new UvaAnalytics.ScreenBuilder()
            .addScreenName(screenName)
            .send();
    }

    /**
     * The order of addFragment calls sets the page indices: My Visit is 0, Maps is 1, Resources is
     * 2 and Account is 3. onActivityResult and sMapTabPosition rely on this order. An offscreen
     * limit of 4 keeps all four pages alive.
     */
    private void setupMainViewPager(final ViewPager viewPager) {
        final TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyVisitFragment(), getString(R.string.tab_title_my_visit));
        adapter.addFragment(new MapsFragment(), getString(R.string.tab_title_maps));
        adapter.addFragment(new ResourcesFragment(), getString(R.string.tab_title_resources));
        adapter.addFragment(new AccountFragment(), getString(R.string.tab_title_account));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Serves pages from two parallel lists, kept the same length by addFragment; all pages must be
     * added before the adapter is attached to the pager.
     */
    static class TabAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Adds to both lists together, so the list index works as both the page position and the
         * title position.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }
}
