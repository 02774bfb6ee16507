/*
 * Posts an appointment reminder from an intent that carries an AppointmentCard. It derives a
 * notification id from the appointment time. It then picks the text and a notice kind from how far
 * away the appointment is and whether it is confirmed. If the caller's set of switched-off kinds
 * contains that kind, nothing is posted. Otherwise it posts a notification that opens
 * MainActivity, with optional remind-me-later and confirm broadcast actions handled by
 * NotificationActionReceiver. The same id serves as the request code for every PendingIntent and
 * as the posted notification id, so a later reminder for the same appointment time replaces the
 * earlier one.
 */
package com.synetix.patient.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.receivers.NotificationActionReceiver;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.DateFormatHelper;
import com.synetix.patient.util.ObjectIdHelper;
import com.synetix.patient.util.TimeUtil;
import com.synetix.patient.util.exceptions.DateParseException;

import java.util.Random;
import java.util.Set;

public class AppointmentNotification {

    /**
     * Extra key under which the posted notification id travels to NotificationActionReceiver with
     * either action.
     */
    public static final String EXTRA_NOTIFICATION_ID_KEY = "appointment_notification_id";

    // To provide minimum and maximum limits for "Remind Me Later" action
    private static final float REMIND_ME_LATER_ONE_HOUR_MIN = 0.75f;
    /**
     * The one-hour window runs from 0.75 to 1.25 hours, that is, 45 to 75 minutes before the
     * appointment.
     */
    private static final float REMIND_ME_LATER_ONE_HOUR_MAX = 1.25f;
    /**
     * The two-day window runs from 47.75 to 48.25 hours, which is 48 hours plus or minus 15
     * minutes.
     */
    private static final float REMIND_ME_LATER_TWO_DAY_MIN = 47.75f;
    private static final float REMIND_ME_LATER_TWO_DAY_MAX = 48.25f;


    public static void showAppointmentReminderNotification(@NonNull final Context context, @NonNull final Intent intent,
                                                           @NonNull final Set<String> cardOffIds) {
        final AppointmentCard appointment = intent.getParcelableExtra(Constants.APPOINTMENT_CARD);
        // 43 is kept only when apptTime cannot be parsed.
        int id = 43;
        if (appointment != null) {

            try {
                // Seeding Random with the appointment time makes the id deterministic: the same
                // appointment time always yields the same id. Two appointments at the same instant
                // therefore share one id.
                id = new Random(DateFormatHelper.getDateInMillis(appointment.apptTime)).nextInt();
            } catch (DateParseException e) {
                Log.e("LocationNotification", "Cannot create a notification id", e);
            }
        } else {
            //Unable to display notification. An appointment object is required and not available
            return;
        }

        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        mainActivityIntent.putExtra(Constants.APPOINTMENT_CARD, appointment);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainActivityIntent);

        // The PendingIntent is created with FLAG_ONE_SHOT, so it can be sent only once.
        final PendingIntent goToAppPendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_ONE_SHOT);

        boolean showRemindLater = false;
        String contentText = String.format(context.getString(R.string.reminder_before_appt),
                appointment.location.name, DateFormatHelper.getLongFormatDate(appointment.apptTime),
                DateFormatHelper.getFormattedTimeWithTimeZone(appointment.apptTime));
        // The settings switch for the kind of notice shown; a switched-off kind posts nothing.
        String noticeKind = ObjectIdHelper.APPT_REMINDER;

        try {
            // Negative when the appointment is already past. For example, an unconfirmed
            // appointment 20 minutes away gives 1,200,000 ms, which is at or below 1,800,000, so
            // the text and kind switch to the confirmation variant. A past unconfirmed appointment
            // also passes this test.
            long timeDifferenceFromNowToAppt = DateFormatHelper.getDateInMillis(appointment.apptTime)
                    - System.currentTimeMillis();
            //if the appointment is at most 30 minutes away and not confirmed then provide the confirmation message
            if (timeDifferenceFromNowToAppt < TimeUtil.convertHoursToMillis(REMIND_ME_LATER_TWO_DAY_MIN)
                    && timeDifferenceFromNowToAppt <= TimeUtil.convertMinutesToMillis(30)
                    && !appointment.confirmed) {
                contentText = context.getString(R.string.confirm_before_appt);
                noticeKind = ObjectIdHelper.CONFIRM_APPT;
            }
            //if the appointment is about 48 hours or about 1 hour away then show "Remind me later" option
            if ((timeDifferenceFromNowToAppt > TimeUtil.convertHoursToMillis(REMIND_ME_LATER_TWO_DAY_MIN)
                    && timeDifferenceFromNowToAppt < TimeUtil.convertHoursToMillis(REMIND_ME_LATER_TWO_DAY_MAX))
                    || (timeDifferenceFromNowToAppt > TimeUtil.convertHoursToMillis(REMIND_ME_LATER_ONE_HOUR_MIN)
                    && timeDifferenceFromNowToAppt < TimeUtil.convertHoursToMillis(REMIND_ME_LATER_ONE_HOUR_MAX))) {
                showRemindLater = true;
            }

        } catch (DateParseException e) {
            // After a parse failure the default reminder text and the APPT_REMINDER kind are kept,
            // and no remind-me-later action is added.
            Log.e("AppointmentReminder", "Show remind me later action cannot be set! There was a problem parsing the date.", e);
        }
        // The check runs after the kind is chosen, so switching off confirmations suppresses only
        // the confirmation variant and regular reminders still appear.
        if (cardOffIds.contains(noticeKind)) {
            return;
        }


        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_stat_uva_rotunda_white)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(contentText)
                        .setContentIntent(goToAppPendingIntent)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                        .setCategory(NotificationCompat.CATEGORY_EVENT)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setAutoCancel(true);

        if (showRemindLater) {
            Intent remindMeLaterIntent = new Intent(context, NotificationActionReceiver.class);
            remindMeLaterIntent.putExtra(Constants.APPOINTMENT_CARD, appointment);
            remindMeLaterIntent.putExtra(EXTRA_NOTIFICATION_ID_KEY, id);
            remindMeLaterIntent.setAction(Constants.NOTIFICATION_ACTION_APPOINTMENT_REMIND_ME_LATER);
            // This shares request code id with the confirm broadcast, but their intent actions
            // differ, so the two PendingIntents stay separate.
            PendingIntent remindMeLaterPendingIntent = PendingIntent.getBroadcast(context, id, remindMeLaterIntent,
                    PendingIntent.FLAG_ONE_SHOT);

            notificationBuilder.addAction(R.drawable.ic_stat_action_remind_later,
                    context.getString(R.string.remind_me_later).toUpperCase(), remindMeLaterPendingIntent);
        }

        // The confirm action is added for any unconfirmed appointment, whatever the time until it.
        if (!appointment.confirmed) {
            Intent confirmIntent = new Intent(context, NotificationActionReceiver.class);
            confirmIntent.putExtra(EXTRA_NOTIFICATION_ID_KEY, id);
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constants.APPOINTMENT_CARD, appointment);
            // Here the card travels inside a Bundle under APPOINTMENT_BUNDLE_EXTRA_KEY, while
            // remind-me-later puts it directly under APPOINTMENT_CARD. The receiver must read each
            // action accordingly.
            confirmIntent.putExtra(Constants.APPOINTMENT_BUNDLE_EXTRA_KEY, bundle);
            confirmIntent.setAction(Constants.NOTIFICATION_ACTION_CONFIRM);

            PendingIntent confirmIntentPendingIntent =
                    PendingIntent.getBroadcast(context, id, confirmIntent,
                            PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.addAction(R.drawable.ic_stat_action_done, context.getString(R.string.confirm).toUpperCase(),
                    confirmIntentPendingIntent);
        }

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under an id that is already showing replaces that notification.
        notificationManager.notify(id, notificationBuilder.build());
    }
}
