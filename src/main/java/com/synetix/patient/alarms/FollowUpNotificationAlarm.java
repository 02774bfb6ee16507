package com.synetix.patient.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.receivers.FollowUpNotificationReceiver;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.DateFormatHelper;
import com.synetix.patient.util.TimeUtil;
import com.synetix.patient.util.exceptions.DateParseException;

/**
 * Schedules a follow-up notification for an appointment. The alarm is keyed by appointment code
 * and appointment time, not by when it rings, so each card has at most one follow-up alarm per
 * action.
 */
public class FollowUpNotificationAlarm {
    private static final String TAG = "FollowUpAlarm";

    /**
     * Sets an alarm, which when set receives a broadcast that sends a follow up appointment
     * notification. The follow up alarm will be set to ring 1 day after the appointment's date.
     * @param context The context from which this method is called. If you're calling from a
     *                receiver, the context passed into the receiver is fine.
     * @param appointmentCard The follow up appointment. It will be used to provide data to the
     *                        notification when it builds.
     */
    public static void setFollowUpNotificationAlarm(final Context context,
                                                    final AppointmentCard appointmentCard,
                                                    final String alarmAction) {
        try {
            // Get time long value of the appointment's date and time
            long appointmentDateInMillis = DateFormatHelper.getDateInMillis(
                    appointmentCard.apptTime);

            // The key uses the appointment time, not the ring time, so
            // cancelFollowUpNotificationAlarm can find this alarm without knowing when it rings.
            PendingIntent pendingIntent = buildAlarmPendingIntent(context, appointmentCard,
                    alarmAction, appointmentDateInMillis);

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Plain RTC does not wake the device; the broadcast comes at the next wake after the
            // time. Example: an appointment at T ms rings at T + 86,400,000.
            am.set(AlarmManager.RTC, appointmentDateInMillis +
                    TimeUtil.convertDaysToMillis(1), pendingIntent);
        } catch (DateParseException e) {
            Log.e(TAG, "The follow up notification alarm cannot be set! There was a problem " +
                    "parsing the appointment date.", e);
        }
    }

    /**
     * Sets an alarm, which when set receives a broadcast that sends a follow up appointment
     * notification. The follow up alarm will be set to ring at the given time.
     * @param context The context from which this method is called. If you're calling from a
     *                receiver, the context passed into the receiver is fine.
     * @param appointmentCard The follow up appointment. It will be used to provide data to the
     *                        notification when it builds.
     * @param alarmStartTimeInMillis When the alarm will start ringing
     */
    public static void setFollowUpNotificationAlarm(final Context context,
                                                    final AppointmentCard appointmentCard,
                                                    final String alarmAction,
                                                    final long alarmStartTimeInMillis) {
        // The card's date is still parsed because it forms the alarm's key. If it fails to parse,
        // no alarm is set even though a start time was given.
        try {
            // Get time long value of the appointment's date and time
            long appointmentDateInMillis = DateFormatHelper.getDateInMillis(
                    appointmentCard.apptTime);

            // Same key as the other overload, so setting through one overload replaces an alarm
            // set through the other for the same card and action.
            PendingIntent pendingIntent = buildAlarmPendingIntent(context, appointmentCard,
                    alarmAction, appointmentDateInMillis);

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC, alarmStartTimeInMillis, pendingIntent);
        } catch (DateParseException e) {
            Log.e(TAG, "The follow up notification alarm cannot be set! There was a problem " +
                    "parsing the appointment date.", e);
        }
    }

    /**
     * Cancels a follow-up set by either overload, as long as the same action is passed.
     */
    public static void cancelFollowUpNotificationAlarm(final Context context,
                                                       final AppointmentCard appointmentCard,
                                                       final String alarmAction) {
        try {
            // Get time long value of the appointment's date and time
            long appointmentDateInMillis = DateFormatHelper.getDateInMillis(
                    appointmentCard.apptTime);

            PendingIntent pendingIntent = buildAlarmPendingIntent(context, appointmentCard,
                    alarmAction, appointmentDateInMillis);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
        } catch (DateParseException e) {
            Log.e(TAG, "The follow up notification alarm cannot be cancelled! There was a " +
                    "problem parsing the appointment date.", e);
        }
    }

    private static PendingIntent buildAlarmPendingIntent(final Context context,
                                                         AppointmentCard appointmentCard,
                                                         final String alarmAction,
                                                         final long appointmentTimeInMillis) {
        // Need to make the intent unique so that other alarms with this intent
        // are not overwritten when saving this alarm for the first time. Do this by
        // setting and passing data in the intent
        String uniqueIntentIdentifier = context.getPackageName() + "://" +
                appointmentCard.appointmentCode + "_" + appointmentTimeInMillis;

        // Intent for the broadcast receiver that builds the follow up notification
        Intent intent = new Intent(context, FollowUpNotificationReceiver.class);
        intent.setAction(alarmAction);
        // FLAG_UPDATE_CURRENT below replaces the extras of an existing matching PendingIntent, so
        // a rescheduled alarm delivers this card.
        intent.putExtra(Constants.APPOINTMENT_CARD, appointmentCard);

        // Set the data so that this intent is unique to this alarm and
        // we'll keep other intents from overwriting this one
        intent.setData(Uri.parse(uniqueIntentIdentifier));

        // Return pending intent
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
