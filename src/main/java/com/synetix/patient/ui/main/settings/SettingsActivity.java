/*
 * Shows a settings screen whose switchable rows turn cards and notifications off or on, and whose
 * appointment rows can be renamed or removed through dialogs. onCreate reads the set of
 * switched-off ids from DataStore. The change listener then updates that one set in place,
 * persists it after each real change, and hands it back to the adapter. Every appointment removal
 * or rename rebuilds the whole row list with buildSettingsList and passes it to the adapter again.
 * On back, the result code tells the caller whether anything changed, and appointment geofences
 * are built or removed depending on whether the welcome-onsite id is in the persisted off set.
 */
package com.synetix.patient.ui.main.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synetix.patient.R;
import com.synetix.patient.SyneTixApp;
import com.synetix.patient.alarms.AppointmentReminderAlarm;
import com.synetix.patient.alarms.FollowUpNotificationAlarm;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.geofencing.AppointmentGeofence;
import com.synetix.patient.geofencing.utils.GeofenceBuilderHelper;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.main.settings.adapter.SettingsAdapter;
import com.synetix.patient.ui.main.settings.listeners.SettingsAppointmentClickListener;
import com.synetix.patient.ui.main.settings.listeners.SettingsChangeListener;
import com.synetix.patient.ui.main.settings.models.SettingsItemModel;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.IconHelper;
import com.synetix.patient.util.ObjectIdHelper;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

@AndroidEntryPoint
public class SettingsActivity extends Hilt_SettingsActivity {
    /**
     * Set by real toggles, removals and renames, and never reset. onBackPressed reads it to pick
     * the result code.
     */
    private boolean mSettingsChanged = false;
    /**
     * Ids of rows the user switched off, loaded once in onCreate. The listener adds and removes
     * ids on this same instance and persists it after every change.
     */
    private Set<String> mSettingCardObjIds;
    public static final String SETTINGS_CARD_OFF_KEY = "settings_card_off_key";

    /**
     * Hilt fills this during super.onCreate, so it cannot be used before that call returns.
     */
    @Inject DataStore mDataStore;

    /* RECYCLER VIEW */
    @Bind(R.id.settings_recycler) RecyclerView mRecyclerView;
    /**
     * Created once in onCreate. setData replaces its rows wholesale and changeItem refreshes only
     * the off state.
     */
    private SettingsAdapter mSettingsAdapter;

    //Settings change listener
    private SettingsChangeListener mSettingsChangeListener;
    /**
     * Kept only so onDestroy can dismiss the dialog if it is still showing. Opening a new dialog
     * replaces the reference.
     */
    private Dialog mRenameAppointmentAlert;
    private Dialog mRemoveAppointmentAlert;
    private SettingsAppointmentClickListener mSettingsAppointmentClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Fills mRecyclerView from the layout just set, so it must follow setContentView and come
        // before the RecyclerView is used below.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        // The action bar can be null under a theme without one. The close icon acts as Up, which
        // onOptionsItemSelected routes to the back flow.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);
        }

        // This set is compared against and mutated by the listener below, so it must be loaded
        // before the listener can fire.
        mSettingCardObjIds = mDataStore.getCardOffIds();

        // Set the RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mSettingsAdapter = new SettingsAdapter(this);
        mRecyclerView.setAdapter(mSettingsAdapter);

        // Listener for display settings changes
        mSettingsChangeListener = new SettingsChangeListener() {

            // Called by the adapter when a row's switch changes. It sends analytics first, then
            // updates the set, because the analytics tests read the set before the update. A
            // change counts only when it flips the stored state: disabling an id not yet in the
            // set, or enabling one that is in it.
            @Override
            public void onSettingsChanged(String settingObjId, boolean isEnabled) {
                // Mark the settings as changed for the activity result
                mSettingsChanged = true;

                // These stay empty when the toggle does not flip the stored state. For example,
                // disabling an id already in the set sends both follow-up events with an empty
                // label.
                String cardState = "";
                String notificationState = "";
                //update analytics
                if (settingObjId.equals(ObjectIdHelper.FOLLOW_UP)) {
                    // Disabling FOLLOW_UP while it is absent from the set yields OFF labels, and
                    // enabling it while present yields ON. Both the card and the notifications
                    // events are always sent for this id.
                    if (!isEnabled && !mSettingCardObjIds.contains(settingObjId)) {
                        cardState = "Card State: OFF";
                        notificationState = "Notification State: OFF";
                    } else if (isEnabled && mSettingCardObjIds.contains(settingObjId)) {
                        cardState = "Card State: ON";
                        notificationState = "Notification State: ON";
                    }

                    sendAnalytics(R.string.blog_title, R.string.analytics_action_filter_card, cardState);
                    sendAnalytics(R.string.blog_title, R.string.analytics_action_filter_notifications, notificationState);
                } else {
                    // A cached card, or the BLOG id, classes the toggle as a Card. Anything else
                    // is a Notification whose category comes from ObjectIdHelper.
                    GeneralItemCard generalItemCard = mDataStore.getCachedCard(settingObjId);
                    String settingType = "";
                    UvaAnalytics.EventBuilder eventBuilder = new UvaAnalytics.EventBuilder();
                    if (generalItemCard != null || settingObjId.equals(ObjectIdHelper.BLOG)) {
                        settingType = "Card";
                        // The blog title string is used only when no card is cached, which here
                        // means the BLOG id.
                        eventBuilder.addCategory(generalItemCard != null ? generalItemCard.cardTitle : SyneTixApp.getAppContext().getString(R.string.blog_title))
                                .addAction(R.string.analytics_action_filter_card);
                    } else {
                        settingType = "Notification";
                        eventBuilder.addCategory(ObjectIdHelper.getCategoryName(settingObjId))
                                .addAction(R.string.analytics_action_filter_notifications);
                    }

                    // The same flip test as the follow-up branch. When nothing flips, the event is
                    // sent without a label.
                    if (!isEnabled && !mSettingCardObjIds.contains(settingObjId)) {
                        eventBuilder.addLabel(settingType + " State: OFF");
                    } else if (isEnabled && mSettingCardObjIds.contains(settingObjId)) {
                        eventBuilder.addLabel(settingType + " State: ON");
                    }

                    eventBuilder.send();
                }

                // The set changes and is persisted only on a flip. Disabling CHAPEL when absent
                // adds and saves it, while disabling it again changes nothing.
                if (!isEnabled && !mSettingCardObjIds.contains(settingObjId)) {
                    mSettingCardObjIds.add(settingObjId);
                    mDataStore.persistCardOffIds(mSettingCardObjIds);
                } else if (isEnabled && mSettingCardObjIds.contains(settingObjId)) {
                    mSettingCardObjIds.remove(settingObjId);
                    mDataStore.persistCardOffIds(mSettingCardObjIds);
                }

                // Runs after every callback, flip or not, so the adapter always shows the current
                // set.
                mSettingsAdapter.changeItem(mSettingCardObjIds);


            }

            // Category and action are passed as string resource ids, and each call builds and
            // sends its own event.
            private void sendAnalytics(int category, int action, String label) {
                new UvaAnalytics.EventBuilder().addCategory(category).addAction(action).addLabel(label).send();
            }
        };

        //listener for the appointment options
        mSettingsAppointmentClickListener = new SettingsAppointmentClickListener() {
            @Override
            public void onRemoveAppointment(String appointmentCode) {
                // A fresh dialog is built on every tap so it captures this appointment's code.
                mRemoveAppointmentAlert = createRemoveAppointmentAlert(appointmentCode);
                mRemoveAppointmentAlert.show();
            }

            @Override
            public void onRenameAppointment(String appointmentCode) {
                // Building the dialog on each tap also pre-fills the edit field with the
                // appointment's current name.
                mRenameAppointmentAlert = createRenameAppointmentAlert(appointmentCode);
                mRenameAppointmentAlert.show();
            }
        };

        // Set up adapter
        mSettingsAdapter.setData(mSettingsChangeListener, mSettingsAppointmentClickListener, buildSettingsList(), mDataStore.getCardOffIds());

        //send analytic
        new UvaAnalytics.ScreenBuilder().addScreenName(getTitle().toString()).send();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up runs the same path as Back, so the result and geofence update are not skipped. Every
        // item is reported as handled, even ones other than home.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // SETTINGS_RESULT_SETTINGS_CHANGED when something changed, SETTINGS_RESULT_CHANGE_CANCELLED
        // otherwise; the launching intent is returned as the result data.
        setResult(mSettingsChanged ? Constants.SETTINGS_RESULT_SETTINGS_CHANGED : Constants.SETTINGS_RESULT_CHANGE_CANCELLED, getIntent());
        // Runs on every back press, even when nothing changed, so geofences always match the
        // persisted welcome-onsite setting.
        checkForGeofencing();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before the activity goes away so no dialog stays attached to
        // its window.
        if (mRenameAppointmentAlert != null && mRenameAppointmentAlert.isShowing()) {
            mRenameAppointmentAlert.dismiss();
        }
        if (mRemoveAppointmentAlert != null && mRemoveAppointmentAlert.isShowing()) {
            mRemoveAppointmentAlert.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Reads the off ids back from the store rather than the field, so it sees what was persisted.
     * When welcome-onsite is on, a geofence is built per appointment. When it is off, every
     * appointment code is queued on a single builder and removed in one call.
     */
    private void checkForGeofencing() {
        //check if the welcome onsite notification is still turned on
        if (!mDataStore.getCardOffIds().contains(ObjectIdHelper.WELCOME_ONSITE)) {
            // add geofence build helper to build geofence
            List<AppointmentCard> appointmentCards = mDataStore.getAppointments();
            if (appointmentCards.size() > 0) {
                for (AppointmentCard appointmentCard : appointmentCards) {
                    GeofenceBuilderHelper.buildApptGeofence(this, appointmentCard, mDataStore);
                }
            }
        } else {
            //otherwise remove all geofence points
            List<AppointmentCard> appointmentCards = mDataStore.getAppointments();
            // With no appointments, no builder is created and no removal is requested.
            if (appointmentCards.size() > 0) {
                AppointmentGeofence.Builder geofenceBuilder = new AppointmentGeofence.Builder(this, mDataStore);
                for (AppointmentCard appointmentCard : appointmentCards) {
                    geofenceBuilder.addAppointmentIdForRemoval(appointmentCard.appointmentCode);
                }
                geofenceBuilder.removeAllGeofences();
            }
        }
    }

    /**
     * An unknown code does nothing, not even a refresh. The appointment's reminder and follow-up
     * alarms are cancelled from the loaded object before it is deleted from the store.
     */
    private void removeAppointment(String appointmentCode) {
        AppointmentCard appointment = mDataStore.getAppointment(appointmentCode);
        if (appointment != null) {
            AppointmentReminderAlarm.cancelDefaultAppointmentReminderAlarms(this, appointment);
            FollowUpNotificationAlarm.cancelFollowUpNotificationAlarm(this, appointment, Constants.NOTIFICATION_FOLLOWUP_ALARM);
            mDataStore.removeAppointment(appointmentCode);
            mSettingsChanged = true;
            // The rebuilt list drops the removed row. Once the last appointment is gone, the whole
            // appointments section disappears too.
            mSettingsAdapter.setData(mSettingsChangeListener, mSettingsAppointmentClickListener, buildSettingsList(), mDataStore.getCardOffIds());
        }
    }

    /**
     * The new name is stored exactly as typed, including empty text. An unknown code leaves
     * mSettingsChanged untouched but still refreshes the list.
     */
    private void renameAppointment(String appointmentCode, String text) {
        AppointmentCard appointment = mDataStore.getAppointment(appointmentCode);
        if (appointment != null) {
            appointment.appointmentName = text;
            mDataStore.persistSingleAppointment(appointment);
            mSettingsChanged = true;
        }
        mSettingsAdapter.setData(mSettingsChangeListener, mSettingsAppointmentClickListener, buildSettingsList(), mDataStore.getCardOffIds());
    }

    /**
     * Confirms before removal. Only the positive button calls removeAppointment, and cancel just
     * closes the dialog.
     */
    private Dialog createRemoveAppointmentAlert(final String appointmentCode) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.appointment_details_remove_title))
                .setMessage(getString(R.string.appointment_details_remove_body))
                .setPositiveButton(getString(R.string.appointment_details_remove_pos_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                removeAppointment(appointmentCode);
                            }
                        }

                )
                .setNegativeButton(android.R.string.cancel, null);

        return alertDialog.create();
    }

    private Dialog createRenameAppointmentAlert(final String appointmentCode) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Inflated with no parent because AlertDialog attaches it through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.appointment_rename_edittext, null);

        AppointmentCard appointment = mDataStore.getAppointment(appointmentCode);
        if (appointment != null) {
            final EditText editText = view.findViewById(R.id.appointment_rename_edit_text);
            editText.setText(appointment.appointmentName);

            alertDialog.setTitle(getString(R.string.appointment_details_rename_title))
                    .setMessage(getString(R.string.appointment_details_rename_body))
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The field is read at click time, so the name saved is whatever the
                            // user typed.
                            renameAppointment(appointmentCode, editText.getText().toString());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);
        }

        return alertDialog.create();
    }

    /**
     * Returns a new list of the store's appointments sorted by AppointmentCard's natural order, or
     * an empty list when there are none. The store's own list is not sorted in place.
     */
    private List<AppointmentCard> buildAppointments() {
        List<AppointmentCard> appointmentCards = new ArrayList<>();
        if (mDataStore.getAppointments().size() > 0) {
            appointmentCards.addAll(mDataStore.getAppointments());
            Collections.sort(appointmentCards);
        }

        return appointmentCards;
    }


    /**
     * Rows appear in this order. Within each subsection the last switchable row gets NOT_OFFSET and
     * the rest OFFSET, and new rows must keep that pattern.
     */
    private List<SettingsItemModel> buildSettingsList() {
        // Rows go into one flat list of topic headers, section headers and items, which the
        // adapter shows in list order.
        List<SettingsItemModel> settingList = new ArrayList<>();

        // SECTION - CUSTOMIZE MY VISIT
        settingList.add(new SettingsItemModel().topicHeaderBuilder(
                getString(R.string.settings_customize_my_visit),
                getString(R.string.settings_my_visit_directions),
                getString(R.string.settings_my_visit_directions_sub_info)
        ));
        // SUBSECTION - HOSPITAL AMENITIES
        settingList.add(new SettingsItemModel().sectionHeaderBuilder(getString(R.string.settings_header_hospital_amenities)));
        // Each switchable row takes an icon, a label, the object id reported to onSettingsChanged,
        // and the offset flag.
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_restrooms,
                getString(R.string.settings_hospital_amenities_restrooms),
                ObjectIdHelper.RESTROOMS,
                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_cafeteria,
                getString(R.string.settings_hospital_amenities_cafeterias_cafes),
                ObjectIdHelper.CAFETERIA,
                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_gift_shop,
                getString(R.string.settings_hospital_amenities_gift_shop),
                ObjectIdHelper.GIFT_SHOP,
                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_pharmacy,
                getString(R.string.settings_hospital_amenities_pharmacy),
                ObjectIdHelper.PHARMACY,
                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_chapel,
                getString(R.string.settings_hospital_amenities_chapel),
                ObjectIdHelper.CHAPEL,
                SettingsItemModel.OFFSET
        ));
        // Library closes the amenities subsection, so it takes NOT_OFFSET.
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_library,
                getString(R.string.settings_hospital_amenities_library),
                ObjectIdHelper.LIBRARY,
                SettingsItemModel.NOT_OFFSET
        ));
        // SUBSECTION - YOUR HOSPITAL STAY
        settingList.add(new SettingsItemModel().sectionHeaderBuilder(getString(R.string.settings_header_your_hospital_stay)));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_directions,
                getString(R.string.settings_hospital_stay_directions_to_hospital),
                ObjectIdHelper.DIRECTIONS_TO_HOSPITAL,
                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_map,
                getString(R.string.settings_hospital_stay_in_hospital_map),
                ObjectIdHelper.IN_HOSPITAL_MAP,
                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_emergency,
                getString(R.string.settings_hospital_stay_emergency_department),
                ObjectIdHelper.EMERGENCY_DEPT,
                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_visiting,
                getString(R.string.settings_hospital_stay_visiting_patient),
                ObjectIdHelper.VISITING_PATIENT,
                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_help,
                getString(R.string.settings_hospital_stay_support_services),
                ObjectIdHelper.SUPPORT_SERVICES,
                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_shuttle,
                getString(R.string.settings_hospital_stay_shuttle_information),
                ObjectIdHelper.SHUTTLE_SERVICES,

                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_lodging,
                getString(R.string.settings_hospital_stay_lodging_options),
                ObjectIdHelper.LODGING_OPTIONS,
                SettingsItemModel.OFFSET
        ));
        // Nearby attractions closes the hospital-stay subsection.
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_attraction,
                getString(R.string.settings_hospital_stay_nearby_attractions),
                ObjectIdHelper.NEARBY_ATTRACTIONS,
                SettingsItemModel.NOT_OFFSET
        ));
        // SUBSECTION - DOCTORS
        settingList.add(new SettingsItemModel().sectionHeaderBuilder(getString(R.string.settings_header_doctors)));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_clinic,
                getString(R.string.settings_doctors_find_a_clinic),
                ObjectIdHelper.FIND_CLINIC,
                SettingsItemModel.OFFSET
        ));
        // Find a doctor closes the doctors subsection.
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_doctor,
                getString(R.string.settings_doctors_find_a_doctor),
                ObjectIdHelper.FIND_DOCTOR,
                SettingsItemModel.NOT_OFFSET
        ));
        // SUBSECTION - Other
        settingList.add(new SettingsItemModel().sectionHeaderBuilder(getString(R.string.settings_header_other)));
        // Blog is the only row in its subsection, so it is also its last and takes NOT_OFFSET. It
        // is the id that onSettingsChanged classes as a Card without a cached card.
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                R.drawable.ic_blog,
                getString(R.string.settings_other_blog),
                ObjectIdHelper.BLOG,
                SettingsItemModel.NOT_OFFSET
        ));

        // SECTION - MANAGE NOTIFICATIONS
        settingList.add(new SettingsItemModel().topicHeaderBuilder(
                getString(R.string.settings_manage_notifications),
                getString(R.string.settings_manage_notifications_directions),
                null
        ));
        // SUBSECTION - NOTIFICATIONS
        settingList.add(new SettingsItemModel().sectionHeaderBuilder(getString(R.string.settings_header_notifications)));
        // Notification rows pass IconHelper.NONE instead of a drawable id.
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                IconHelper.NONE,
                getString(R.string.settings_notifications_appointment_reminder),
                ObjectIdHelper.APPT_REMINDER,
                SettingsItemModel.OFFSET
        ));
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                IconHelper.NONE,
                getString(R.string.settings_notifications_confirm_appointment),
                ObjectIdHelper.CONFIRM_APPT,
                SettingsItemModel.OFFSET
        ));
        // Whether this id is in the off set decides, on back, whether geofences are built or
        // removed.
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                IconHelper.NONE,
                getString(R.string.settings_notifications_welcome_on_site),
                ObjectIdHelper.WELCOME_ONSITE,
                SettingsItemModel.OFFSET
        ));
        // Follow-up closes the notifications subsection. Its toggle takes the separate two-event
        // analytics path.
        settingList.add(new SettingsItemModel().itemSwitchableBuilder(
                IconHelper.NONE,
                getString(R.string.settings_notifications_follow_up),
                ObjectIdHelper.FOLLOW_UP,
                SettingsItemModel.NOT_OFFSET

        ));

        //SECTION - MANAGE APPOINTMENT
        if (buildAppointments().size() > 0) {
            // The appointments section is added only when at least one appointment exists, so with
            // none the list ends after the notifications.
            settingList.add(new SettingsItemModel().topicHeaderBuilder(
                    getString(R.string.settings_manage_appointments),
                    getString(R.string.settings_manage_appointments_directions),
                    null
            ));

            // SUBSECTION - Appointment
            settingList.add(new SettingsItemModel().sectionHeaderBuilder(getString(R.string.settings_header_appointments)));
            // Each size check and each get calls buildAppointments again. The index lines up
            // because every call sorts the same stored appointments the same way.
            for (int i = 0; i < buildAppointments().size(); i++) {
                // Only the last appointment row gets NOT_OFFSET, as in the other subsections. With
                // three appointments, rows 0 and 1 get OFFSET and row 2 gets NOT_OFFSET.
                int flag = i == buildAppointments().size() - 1 ? SettingsItemModel.NOT_OFFSET
                        : SettingsItemModel.OFFSET;
                // The row carries the name to display and the code that the click listener passes
                // back to rename and remove.
                settingList.add(new SettingsItemModel().itemAppointmentBuilder(buildAppointments().get(i).appointmentName, buildAppointments().get(i).appointmentCode, flag));
            }
        }


        // A new list is returned on every call, so each setData receives a freshly built set of
        // rows.
        return settingList;

    }


}
