/*
 * Dispatches on the intent action. The two Remind Me Later actions cancel their notification and
 * set a new alarm. Confirm hands the appointment code to AppointmentConfirmService. Details and
 * directions open MainActivity with a flag extra and the appointment bundle, and Take Survey opens
 * MainActivity under the same action. Each branch reads the notification id from its own
 * notification class's extra key, and a missing id gives 0. Actions that are not listed match no
 * case and do nothing.
 */
package com.synetix.patient.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synetix.patient.alarms.AppointmentReminderAlarm;
import com.synetix.patient.alarms.FollowUpNotificationAlarm;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.notifications.AppointmentNotification;
import com.synetix.patient.notifications.FollowUpNotification;
import com.synetix.patient.notifications.LocationNotification;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.appointments.services.AppointmentConfirmService;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.TimeUtil;

/**
 * Handles the action buttons of the appointment, follow-up and location notifications. Each
 * action dismisses its notification by the id it carries.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A switch on a String compares with equals, so the action has to match a constant
        // exactly.
        switch (intent.getAction()) {
            case Constants.NOTIFICATION_ACTION_APPOINTMENT_REMIND_ME_LATER: {
                notificationManager.cancel(intent.getIntExtra(AppointmentNotification.EXTRA_NOTIFICATION_ID_KEY, 0));
                // Read as a direct parcelable extra, unlike Confirm, which reads it from inside a
                // bundle; each branch must follow the layout its notification put into the intent.
                final AppointmentCard appointment = intent.getParcelableExtra(Constants.APPOINTMENT_CARD);
                // Rings again in 30 minutes, outside the windows that offer Remind Me Later.
                AppointmentReminderAlarm.setAppointmentReminderAlarm(context, appointment,
                        System.currentTimeMillis() + TimeUtil.convertMinutesToMillis(30),
                        Constants.NOTIFICATION_APPOINTMENT_REMINDER_ALARM);
                break;
            }
            case Constants.NOTIFICATION_ACTION_CONFIRM: {
                notificationManager.cancel(intent.getIntExtra(AppointmentNotification.EXTRA_NOTIFICATION_ID_KEY, 0));
                // Two levels: the bundle extra first, then the card inside it under
                // APPOINTMENT_CARD.
                final AppointmentCard appointment = intent.getBundleExtra(Constants.APPOINTMENT_BUNDLE_EXTRA_KEY)
                        .getParcelable(Constants.APPOINTMENT_CARD);
                final Intent confirmIntent = new Intent(context, AppointmentConfirmService.class);
                confirmIntent.setAction(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM);
                // Only the appointment code goes to the service, not the whole card.
                confirmIntent.putExtra(Constants.APPT_APPOINTMENT_CODE, appointment.appointmentCode);
                context.startService(confirmIntent);
                break;
            }
            case Constants.NOTIFICATION_ACTION_APPT_DETAILS:
            // Both actions share one branch and differ only in which boolean extra is set below.
            case Constants.NOTIFICATION_ACTION_CLINIC_DIRECTIONS: {
                notificationManager.cancel(intent.getIntExtra(LocationNotification.EXTRA_NOTIFICATION_ID_KEY, 0));
                final Bundle bundle = intent.getBundleExtra(Constants.APPOINTMENT_BUNDLE_EXTRA_KEY);
                final Intent mainIntent = new Intent(context, MainActivity.class);
                // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
                // reuses an existing MainActivity and closes the activities above it.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The details action sets EXTRA_GEOFENCING_ACTION_APPT_DETAILS to true; the
                // directions action sets EXTRA_GEOFENCING_ACTION_CLINIC_DIRECTIONS instead.
                mainIntent.putExtra(Constants.NOTIFICATION_ACTION_APPT_DETAILS.equals(intent.getAction())
                        ? Constants.EXTRA_GEOFENCING_ACTION_APPT_DETAILS
                        : Constants.EXTRA_GEOFENCING_ACTION_CLINIC_DIRECTIONS, true);
                // The bundle is forwarded unchanged, so MainActivity gets the appointment the same
                // way the notification packed it.
                mainIntent.putExtra(Constants.APPOINTMENT_BUNDLE_EXTRA_KEY, bundle);
                context.startActivity(mainIntent);
                break;
            }
            case Constants.NOTIFICATION_ACTION_FOLLOW_UP_REMIND_ME_LATER: {
                notificationManager.cancel(intent.getIntExtra(FollowUpNotification.EXTRA_NOTIFICATION_ID, 0));
                final AppointmentCard appointment = intent.getParcelableExtra(Constants.APPOINTMENT_CARD);
                // Note the argument order: the action comes before the time here, the opposite of
                // the reminder alarm. The new alarm is one day later, now plus 86,400,000 ms.
                FollowUpNotificationAlarm.setFollowUpNotificationAlarm(context, appointment,
                        Constants.NOTIFICATION_FOLLOWUP_ALARM,
                        System.currentTimeMillis() + TimeUtil.convertDaysToMillis(1));
                break;
            }
            case Constants.NOTIFICATION_ACTION_FOLLOW_UP_TAKE_SURVEY: {
                notificationManager.cancel(intent.getIntExtra(FollowUpNotification.EXTRA_NOTIFICATION_ID, 0));
                final Intent surveyIntent = new Intent(context, MainActivity.class);
                // The survey action is copied onto the activity intent so that MainActivity can
                // tell this launch apart from the others.
                surveyIntent.setAction(intent.getAction());
                surveyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(surveyIntent);
                break;
            }
        }
    }
}
