package com.synetix.patient.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.receivers.AppointmentNotificationReceiver;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.DateFormatHelper;
import com.synetix.patient.util.TimeUtil;
import com.synetix.patient.util.exceptions.DateParseException;

import java.util.List;

/**
 * Sets alarms that ring at given times before an appointment, so that they can deliver
 * notifications to the user.
 */
public class AppointmentReminderAlarm {

    /**
     * Sets reminder alarms that will ring 2 days before the appointment's date and 1 hour
     * before the appointment's date.
     * @param context The context from which this method is called. If you're calling from an alarm
     *                receivers, the context passed into the receiver is fine.
     * @param appointmentCard The appointment for which reminders will be set.
     */
    public static void setDefaultAppointmentReminderAlarms(final Context context,
                                                           final AppointmentCard appointmentCard) {
        // A parse failure skips both reminders for this card. It is only logged, so the caller
        // gets no signal that nothing was scheduled.
        try {
            // Get time long value of the appointment's date
            long appointmentCardTimeInMillis = DateFormatHelper.
                    getDateInMillis(appointmentCard.apptTime);

            // Set an alarm that rings 2 days before the appointment
            setAppointmentReminderAlarm(context,
                    appointmentCard,
                    TimeUtil.getAlarmTimeInMillis(appointmentCardTimeInMillis,
                            TimeUtil.convertDaysToMillis(2)),
                    Constants.NOTIFICATION_APPOINTMENT_REMINDER_ALARM);

            // Set an alarm that rings 1 hour before the appointment
            setAppointmentReminderAlarm(context,
                    appointmentCard,
                    TimeUtil.getAlarmTimeInMillis(appointmentCardTimeInMillis,
                            TimeUtil.convertHoursToMillis(1)),
                    Constants.NOTIFICATION_APPOINTMENT_REMINDER_ALARM);
        } catch (DateParseException e) {
            // The exception is logged and swallowed, so a batch of cards carries on past this one.
            Log.e("AppointmentReminder", "Reminder not set! There was a problem parsing the date.",
                    e);
        }
    }

    /**
     * Cancels the alarm that will ring 2 days before the appointment's date and the alarm that
     * will ring 1 hour before the appointment's date.
     * @param context The context from which this method is called. If you're calling from an alarm
     *                receivers, the context passed into the receiver is fine.
     * @param appointmentCard The appointment for which reminders will be cancelled.
     */
    public static void cancelDefaultAppointmentReminderAlarms(final Context context,
                                                              final AppointmentCard appointmentCard) {
        // The alarm time is part of each PendingIntent's data URI. The offsets here must stay the
        // same as those in setDefaultAppointmentReminderAlarms, or the cancel will match nothing.
        try {
            // Get time long value of the appointment's date
            long appointmentCardTimeInMillis = DateFormatHelper.
                    getDateInMillis(appointmentCard.apptTime);

            // Cancels the alarm that will ring 2 days before the appointment's date
            cancelAppointmentReminderAlarm(context,
                    appointmentCard,
                    TimeUtil.getAlarmTimeInMillis(appointmentCardTimeInMillis,
                            TimeUtil.convertDaysToMillis(2)),
                    Constants.NOTIFICATION_APPOINTMENT_REMINDER_ALARM);

            // Cancels the alarm that will ring 1 hour before the appointment's date
            cancelAppointmentReminderAlarm(context,
                    appointmentCard,
                    TimeUtil.getAlarmTimeInMillis(appointmentCardTimeInMillis,
                            TimeUtil.convertHoursToMillis(1)),
                    Constants.NOTIFICATION_APPOINTMENT_REMINDER_ALARM);
        } catch (DateParseException e) {
            // Swallowed like the set path: a card whose date fails to parse keeps any alarms set
            // earlier.
            Log.e("AppointmentReminder", "Could not cancel alarm! There was a problem " +
                    "parsing the date.", e);
        }
    }

    /**
     * Sets alarm reminders for all appointments.
     * @param context The context from which this method is called. If you're calling from an alarm
     *                receivers, the context passed into the receiver is fine.
     * @param appointmentCards The list of appointments that will have reminders set up. They will
     *                         be set as reminders at the default times.
     */
    public static void setReminderAlarmsForAllAppointments(final Context context,
                                                           final List<AppointmentCard> appointmentCards) {
        // Each card is handled on its own: a card whose date fails to parse is logged and skipped,
        // and the loop goes on. An empty list schedules nothing.
        for (AppointmentCard appointmentCard : appointmentCards) {
            setDefaultAppointmentReminderAlarms(context, appointmentCard);
        }
    }

    /**
     * Sets a reminder alarm that will ring at the given time.
     * @param context The context from which this method is called. If you're calling from an alarm
     *                receivers, the context passed into the receiver is fine.
     * @param appointmentCard The appointment for which the alarm will be set.
     * @param alarmTimeInMillis The time of the alarm in milliseconds.
     */
    public static void setAppointmentReminderAlarm(final Context context,
                                                   final AppointmentCard appointmentCard,
                                                   final long alarmTimeInMillis,
                                                   final String alarmAction) {
        // Create alarm manager and intent
        PendingIntent pendingIntent = buildAlarmPendingIntent(context, appointmentCard,
                alarmTimeInMillis, alarmAction);
        // RTC_WAKEUP wakes the device at the wall-clock time. Since API 19, set() may deliver
        // inexactly.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager replaces any alarm already scheduled with a matching PendingIntent, so
        // calling this twice for the same card and time leaves a single alarm.
        am.set(AlarmManager.RTC_WAKEUP, alarmTimeInMillis, pendingIntent);
    }


    /**
     * Cancels only an alarm whose PendingIntent matches by action, data URI and component. Extras
     * are ignored in that match, so the same card, time and action that were passed to
     * setAppointmentReminderAlarm must be passed here.
     */
    public static void cancelAppointmentReminderAlarm(final Context context,
                                                final AppointmentCard appointmentCard,
                                                final long alarmTimeInMillis,
                                                final String alarmAction) {
        PendingIntent pendingIntent = buildAlarmPendingIntent(context, appointmentCard,
                alarmTimeInMillis, alarmAction);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * Builds the broadcast PendingIntent that both setting and cancelling use. Keeping one builder
     * keeps the two matching.
     */
    private static PendingIntent buildAlarmPendingIntent(final Context context,
                                                         final AppointmentCard appointmentCard,
                                                         final long alarmTimeInMillis,
                                                         final String action) {
        String uniqueIntentIdentifier = context.getPackageName() + "://" +
                appointmentCard.appointmentCode + "_" + alarmTimeInMillis;

        // Intent for the broadcast receiver that builds the appointment reminder
        Intent intent = new Intent(context, AppointmentNotificationReceiver.class);
        // The action takes part in PendingIntent matching, so cancelling needs the same action
        // that was used to set.
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT puts this card into a matching PendingIntent that already exists, so
        // the latest card is the one delivered.
        intent.putExtra(Constants.APPOINTMENT_CARD, appointmentCard);

        // Set the data so that this intent is unique to this alarm and
        // we'll keep other intents from overwriting this one
        intent.setData(Uri.parse(uniqueIntentIdentifier));

        // Return pending intent
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
