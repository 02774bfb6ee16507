/*
 * Shows one stored appointment as a list of up to three cards (appointment, doctor, clinic) and
 * handles their buttons. launch starts the screen for a result with an appointment code, and
 * onCreate loads that code's card from DataStore, builds the cards and hands them to the adapter.
 * Confirming marks the card as confirming, persists it and starts AppointmentConfirmService. The
 * outcome comes back as a local broadcast, which is heard only between onResume and onPause, and
 * onBackPressed passes a success on to the caller as the result. Removing the appointment cancels
 * its alarms, deletes it and finishes with a delete result.
 */
package com.synetix.patient.ui.main.appointments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synetix.patient.R;
import com.synetix.patient.alarms.AppointmentReminderAlarm;
import com.synetix.patient.alarms.FollowUpNotificationAlarm;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;
import com.synetix.patient.ui.main.appointments.adapter.AppointmentDetailsAdapter;
import com.synetix.patient.ui.main.appointments.services.AppointmentConfirmService;
import com.synetix.patient.ui.main.maps.MapsHospitalActivity;
import com.synetix.patient.ui.onboarding.ApptEntryFragment;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.DialerUtil;
import com.synetix.patient.util.MazeMapUtil;
import com.synetix.patient.util.PhoneNumberUtil;
import com.synetix.patient.util.custom_tabs.CustomTabActivityHelper;
import com.synetix.patient.util.custom_tabs.WebViewFallback;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class AppointmentDetailsActivity extends Hilt_AppointmentDetailsActivity implements CardButtonClickable {

	/**
	 * Hilt fills this during super.onCreate, so it is set before onCreate reads the appointment.
	 */
	@Inject
	DataStore mDataStore;

	/**
	 * Set by ButterKnife.bind in onCreate, which must run after setContentView so that the view
	 * exists.
	 */
	@Bind(R.id.appt_details_recycler)
	RecyclerView mRecyclerView;

	private AppointmentDetailsAdapter mDetailsAdapter;
	private BroadcastReceiver mAppointmentConfirmReceiver;
	/**
	 * May be null when the store has no card for the code; every method here that uses it checks
	 * for null first.
	 */
	private AppointmentCard mAppointmentCard;
	/**
	 * Set only by a success broadcast that carries a non-empty code, and never cleared, so a later
	 * error broadcast does not undo it.
	 */
	private boolean mAppointmentConfirmReceived = false;
	private Dialog mCallDialog;
	private Dialog mRemoveAppointmentDialog;

	/**
	 * The result goes to the fragment's host activity, not to the fragment, so the fragment must
	 * be attached when this is called.
	 */
	public static void launch(final Fragment fragment, final String appointmentCode) {
		launch(fragment.getActivity(), appointmentCode);
	}

	public static void launch(final Activity activity, final String appointmentCode) {
		final Intent intent = new Intent(activity, AppointmentDetailsActivity.class);
		intent.putExtra(Constants.APPT_APPOINTMENT_CODE, appointmentCode);
		// APPT_REQUEST_CODE is the request code the caller sees in onActivityResult.
		activity.startActivityForResult(intent, Constants.APPT_REQUEST_CODE);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_details);
		ButterKnife.bind(this);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
		}

		final String appointmentCode = getIntent().getStringExtra(Constants.APPT_APPOINTMENT_CODE);
		// The code comes from the extra put by launch; a null card from the store is handled by
		// each builder.
		mAppointmentCard = mDataStore.getAppointment(appointmentCode);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mDetailsAdapter = new AppointmentDetailsAdapter(this);
		mRecyclerView.setAdapter(mDetailsAdapter);

		final List<? extends ListWithCardsViewable> cards = buildCards();
		mDetailsAdapter.setData(this, cards);

		// The screen name sent to analytics is the activity's title.
		new UvaAnalytics.ScreenBuilder().addScreenName(getTitle().toString()).send();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver is made on each resume and the same field is unregistered in onPause, so
		// the two calls must stay paired; broadcasts sent while the screen is paused are not seen
		// here.
		mAppointmentConfirmReceiver = getAppointmentConfirmReceiver();
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_SUCCESS);
		intentFilter.addAction(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_ERROR);
		LocalBroadcastManager.getInstance(this)
			.registerReceiver(mAppointmentConfirmReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mAppointmentConfirmReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.appt_details_menu, menu);
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			// The dialog only asks; the appointment is removed in the positive button's listener.
			case R.id.appointment_details_menu_remove_appt:
				mRemoveAppointmentDialog = new AlertDialog.Builder(AppointmentDetailsActivity.this)
					.setTitle(getString(R.string.appointment_details_remove_title))
					.setMessage(getString(R.string.appointment_details_remove_body))
					.setPositiveButton(getString(R.string.appointment_details_remove_pos_btn), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							removeAppointment();
						}
					}).setNegativeButton(android.R.string.cancel, null)
					.create();
				mRemoveAppointmentDialog.show();
				break;
		}
		// Returns true for every item, including ones not matched above.
		return true;
	}

	@Override
	public void onBackPressed() {
		// Result APPT_RESULT_APPT_CONFIRMED with the code is set only after a confirmation succeeded
		// during this visit. Otherwise the caller gets whatever result was set before, by default
		// RESULT_CANCELED.
		if (mAppointmentConfirmReceived && mAppointmentCard != null) {
			final Intent intent = new Intent();
			intent.putExtra(Constants.APPT_APPOINTMENT_CODE, mAppointmentCard.appointmentCode);
			setResult(Constants.APPT_RESULT_APPT_CONFIRMED, intent);
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from outliving its activity.
		if (mCallDialog != null && mCallDialog.isShowing()) {
			mCallDialog.dismiss();
		}
		if (mRemoveAppointmentDialog != null && mRemoveAppointmentDialog.isShowing()) {
			mRemoveAppointmentDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Cards appear in a fixed order: appointment, doctor, clinic. The doctor and clinic builders
	 * return an empty card with no appointmentCode when data is missing, and such cards are left
	 * out, as is the appointment card when no card was loaded.
	 */
	private List<? extends ListWithCardsViewable> buildCards() {
		final List<ListWithCardsViewable> cards = new ArrayList<>();
		// Must run first, because it writes the default name and the buttons onto the loaded card
		// itself.
		final AppointmentCard appointmentCard = buildAppointmentCard();
		if (appointmentCard != null) {
			cards.add(appointmentCard);
		}
		final AppointmentCard doctorCard = buildDoctorCard();
		// The doctor card copies the appointment's code, so it is also dropped when that code is
		// empty, even if a clinician exists.
		if (!TextUtils.isEmpty(doctorCard.appointmentCode)) {
			cards.add(doctorCard);
		}
		final AppointmentCard clinicCard = buildClinicCard();
		if (!TextUtils.isEmpty(clinicCard.appointmentCode)) {
			cards.add(clinicCard);
		}
		return cards;
	}

	private AppointmentCard buildAppointmentCard() {
		if (mAppointmentCard != null) {
			if (TextUtils.isEmpty(mAppointmentCard.appointmentName)) {
				// With an empty name and code A12, the name becomes appt_name_default formatted
				// with A12.
				mAppointmentCard.appointmentName = String.format(getString(R.string.appt_name_default), mAppointmentCard.appointmentCode);
			}
			final List<AppointmentCard.Button> appointmentCardButtons = new ArrayList<>(2);
			final AppointmentCard.Button confirmButton = new AppointmentCard.Button();
			final AppointmentCard.Button callToCancelButton = new AppointmentCard.Button();
			confirmButton.action = Constants.BUTTON_ACTION_CONFIRM;
			confirmButton.name = getString(R.string.appointment_details_confirm);
			appointmentCardButtons.add(confirmButton);
			// Confirm is always offered; call-to-cancel is offered only when a location is known,
			// and its url holds the location's phone number rather than a web address.
			if (mAppointmentCard.location != null) {
				callToCancelButton.action = Constants.BUTTON_ACTION_CALL;
				callToCancelButton.name = getString(R.string.appointment_details_call_to_cancel);
				callToCancelButton.callMessage = getString(R.string.appointment_details_call_to_cancel);
				callToCancelButton.url = mAppointmentCard.location.phone;
				appointmentCardButtons.add(callToCancelButton);
			}
			// set buttons with action and name
			mAppointmentCard.buttons = appointmentCardButtons;
		}
		return mAppointmentCard;
	}

	private AppointmentCard buildDoctorCard() {
		final AppointmentCard doctorCard = new AppointmentCard();		
		if (mAppointmentCard != null && mAppointmentCard.clinician != null) {
			doctorCard.title = getString(R.string.doctor_title);
			doctorCard.appointmentCode = mAppointmentCard.appointmentCode;
			// The clinician object is shared, so the default name written below also changes it on
			// mAppointmentCard.
			doctorCard.clinician = mAppointmentCard.clinician;
			if (doctorCard.clinician != null && TextUtils.isEmpty(mAppointmentCard.clinician.name)) {
				doctorCard.clinician.name = getString(R.string.doctor_name_unknown);
			}
			final AppointmentCard.Button viewDoctorBtn = new AppointmentCard.Button();
			viewDoctorBtn.action = Constants.BUTTON_ACTION_URL;
			viewDoctorBtn.name = getString(R.string.doctor_button_view_profile);
			// May be null or empty, in which case openCustomChromeTab ignores the click.
			viewDoctorBtn.url = doctorCard.clinician.webpage;
			doctorCard.buttons = new ArrayList<>(1);
			doctorCard.buttons.add(viewDoctorBtn);
		}
		return doctorCard;
	}

	private AppointmentCard buildClinicCard() {
		final AppointmentCard clinicCard = new AppointmentCard();
		// A location without a name gives no clinic card, even if it has a phone number or a map
		// link.
		if (mAppointmentCard != null && mAppointmentCard.location != null 
				&& !TextUtils.isEmpty(mAppointmentCard.location.name)) {
			clinicCard.title = getString(R.string.clinic_title);
			clinicCard.appointmentCode = mAppointmentCard.appointmentCode;
			clinicCard.location = mAppointmentCard.location;
			final AppointmentCard.Button callButton = new AppointmentCard.Button();
			callButton.action = Constants.BUTTON_ACTION_CALL;
			callButton.name = getString(R.string.call);
			// For a location named West Wing, the message is the call string, then a space, then
			// West Wing.
			callButton.callMessage = getString(R.string.call) + " " + mAppointmentCard.location.name;
			callButton.url = mAppointmentCard.location.phone;

			final AppointmentCard.Button hospitalMapsButton = new AppointmentCard.Button();
			hospitalMapsButton.action = Constants.BUTTON_ACTION_VIEW_MAP;
			hospitalMapsButton.name = getString(R.string.maps_view_map_btn);
			// An empty mazeMapUrl falls back to MazeMapUtil.defaultUrl(), so the map button always
			// gets a url.
			if (TextUtils.isEmpty(mAppointmentCard.location.mazeMapUrl)) {
				hospitalMapsButton.url = MazeMapUtil.defaultUrl();
			} else {
				hospitalMapsButton.url = mAppointmentCard.location.mazeMapUrl;
			}

			clinicCard.buttons = new ArrayList<>(2);
			clinicCard.buttons.add(callButton);
			clinicCard.buttons.add(hospitalMapsButton);
		}
		return clinicCard;
	}

	/**
	 * Cancels the reminder and follow-up alarms for this card and deletes it from the store. It
	 * then returns result APPT_RESULT_APPT_DELETED and closes. Does nothing when no card was
	 * loaded.
	 */
	private void removeAppointment() {
		if (mAppointmentCard != null) {
			final String appointmentCode = mAppointmentCard.appointmentCode;
			// The alarms are cancelled from the card before the card is deleted from the store.
			AppointmentReminderAlarm.cancelDefaultAppointmentReminderAlarms(AppointmentDetailsActivity.this, mAppointmentCard);
			FollowUpNotificationAlarm.cancelFollowUpNotificationAlarm(AppointmentDetailsActivity.this, mAppointmentCard, Constants.NOTIFICATION_FOLLOWUP_ALARM);
			mDataStore.removeAppointment(appointmentCode);
			// The result is set before finish so that the caller receives
			// APPT_RESULT_APPT_DELETED.
			setResult(Constants.APPT_RESULT_APPT_DELETED, new Intent());
			finish();
		}
	}

	@Override
	public void onTelephoneClick(final String cardTitle, final String buttonName, final String contentMessage, final String telephoneNumber) {
		final PhoneNumberUtil numberUtil = new PhoneNumberUtil(telephoneNumber);
		// With parts 434, 555 and 0100, the dialog shows the content message, a new line, then
		// (434) 555-0100.
		mCallDialog = new AlertDialog.Builder(AppointmentDetailsActivity.this)
			.setMessage(String.format("%s\n(%s) %s-%s", contentMessage, numberUtil.getAreaCode(), numberUtil.getPrefix(), numberUtil.getLineNumber()))
			.setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					// The call event is sent only when the user accepts, and a missing dialer is
					// logged rather than thrown.
					new UvaAnalytics.EventBuilder()
						.addCategory(cardTitle)
						.addAction(R.string.analytics_action_call)
						.addLabel(buttonName)
						.send();
					try {
						DialerUtil.openDialer(AppointmentDetailsActivity.this, telephoneNumber);
					} catch (final ActivityNotFoundException e) {
						Log.e(ApptEntryFragment.class.getSimpleName(), "No activity found that can handle this intent", e);
					}
				}
			}).setNegativeButton(android.R.string.cancel, null)
			.create();
		mCallDialog.show();
	}

	@Override
	public void onUrlClick(final String cardTitle, final String buttonName, final String url) {
		// The event is sent even when openCustomChromeTab ignored the url, and its label is the
		// url, not the button name.
		openCustomChromeTab(url);
		new UvaAnalytics.EventBuilder()
			.addCategory(cardTitle)
			.addAction(R.string.analytics_action_go_to_webview)
			.addLabel(url)
			.send();
	}

	@Override
	public void onViewHospitalMapClick(final String cardTitle, final String buttonName, final String mazeMapsUrl) {
		MapsHospitalActivity.launch(AppointmentDetailsActivity.this, mazeMapsUrl);
		new UvaAnalytics.EventBuilder()
			.addCategory(cardTitle)
			.addAction(R.string.analytics_action_go_to_hospital_map)
			.addLabel(mazeMapsUrl)
			.send();
	}

	@Override
	public void onViewDetailsClick(final String cardTitle, final String buttonName, final AppointmentCard appointmentCard) {
		// no-op
	}

	@Override
	public void onViewMoreClick(final String cardTitle, final String buttonName) {
		// no-op
	}

	@Override
	public void onConfirmClick(final String cardTitle, final String buttonName, final String appointmentCode) {
		// The card is read again from the store by the button's code instead of being taken from
		// mAppointmentCard, and an unknown code does nothing.
		final AppointmentCard appointmentCard = mDataStore.getAppointment(appointmentCode);
		if (appointmentCard != null) {
			new UvaAnalytics.EventBuilder()
				.addCategory(cardTitle)
				.addAction(R.string.analytics_action_confirm_appointment)
				.addLabel(appointmentCode)
				.send();
			// The confirming flag is persisted before the service starts, and the adapter shows
			// the confirming state until a success or error broadcast arrives.
			appointmentCard.confirming = true;
			mDataStore.persistSingleAppointment(appointmentCard);
			mDetailsAdapter.setAppointmentConfirming(appointmentCode);
			final Intent intent = new Intent(this, AppointmentConfirmService.class);
			intent.setAction(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM);
			intent.putExtra(Constants.APPT_APPOINTMENT_CODE, appointmentCode);
			startService(intent);
		}
	}

	public void openCustomChromeTab(String url) {
		if (TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
			return;
		}
		final Uri uri = Uri.parse(url);
		final int toolbarColor = getResources().getColor(R.color.app_primary);
		final CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
		customTabsBuilder.setToolbarColor(toolbarColor);
		customTabsBuilder.setShowTitle(true);
		// WebViewFallback is passed as the handler for when no custom tab can be shown.
		CustomTabActivityHelper.openCustomTab(this, customTabsBuilder.build(), uri, new WebViewFallback());
	}

	private BroadcastReceiver getAppointmentConfirmReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				// Broadcasts whose package is not this app's are ignored, so the sender must set
				// the package on its intents.
				if (!intent.getPackage().equals(context.getPackageName())) {
					return;
				}

				switch (intent.getAction()) {
					case Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_SUCCESS:
						final String appCode = intent.getStringExtra(Constants.APPT_APPOINTMENT_CODE);
						// A success without a code is only logged, and both the flag and the
						// adapter stay as they were.
						if (!TextUtils.isEmpty(appCode)) {
							mDetailsAdapter.setAppointmentConfirmed(appCode);
							mAppointmentConfirmReceived = true;
						} else {
							Log.e("AppointmentConfirm", "Appointment Code cannot be empty or null!");
						}
						break;
					case Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_ERROR:
						Log.e("AppointmentConfirm", "There has been an error while attempting to confirm the appointment!!!");
						// An error leaves mAppointmentConfirmReceived as it was.
						mDetailsAdapter.setAppointmentConfirmError();
						break;
				}
			}
		};
	}
}
