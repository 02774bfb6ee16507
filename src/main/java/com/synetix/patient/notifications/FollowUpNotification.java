/*
 * Posts a follow-up notification for an appointment that is already past. The only state held is
 * the DataStore, which is used to read the switched-off notice kinds. showFollowUpNotification
 * reads the card from the intent, then asks shouldShowNotification whether the appointment falls
 * in the allowed window and FOLLOW_UP is not switched off. Only then does it build a notification
 * that opens MainActivity, with remind-me-later and take-survey broadcast actions. The fixed
 * NOTIFICATION_ID means each new follow-up replaces any one already shown.
 */
package com.synetix.patient.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.receivers.NotificationActionReceiver;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.DateFormatHelper;
import com.synetix.patient.util.ObjectIdHelper;
import com.synetix.patient.util.TimeUtil;
import com.synetix.patient.util.exceptions.DateParseException;

/**
 * A class that represents a follow up notification. The follow up notification will be triggered
 * if there was an appointment 24 hours ago for less than 8 days. There can be only one follow up
 * notification displayed on the devices' notification board at a time. This notification allows
 * the user to take a survey too.
 */
public class FollowUpNotification {

    /**
     * Extra key that carries NOTIFICATION_ID to NotificationActionReceiver with both actions.
     */
    public static final String EXTRA_NOTIFICATION_ID = "com.synetix.patient.notifications.FOLLOW_UP";

    private static final String TAG = "FollowUpNotification";
    /**
     * A single fixed id is used whichever appointment triggered the notification.
     */
    private static final int NOTIFICATION_ID = Constants.NOTIFICATION_ID_FOLLOW_UP;
    private static final int NOTIFICATION_SMALL_ICON = R.drawable.ic_stat_uva_rotunda_white;
    private static final int NOTIFICATION_TITLE = R.string.app_name;
    private static final int ACTION_REMIND_LATER_ICON = R.drawable.ic_stat_action_remind_later;
    private static final int ACTION_TAKE_SURVEY_ICON = R.drawable.ic_stat_survey;

    /**
     * Read only by shouldShowNotification to check the switched-off notice kinds.
     */
    private DataStore mDataStore;

    public FollowUpNotification(@NonNull final DataStore dataStore) {
        this.mDataStore = dataStore;
    }

    public void showFollowUpNotification(@NonNull final Context context, @NonNull final Intent intent) {
        final AppointmentCard appointment = intent.getParcelableExtra(Constants.APPOINTMENT_CARD);
        if (appointment != null) {
            boolean showNotification = false;
            try {
                // If parsing fails, showNotification stays false and nothing is posted.
                showNotification = shouldShowNotification(DateFormatHelper.getDateInMillis(appointment.apptTime));
            } catch (DateParseException e) {
                Log.e(TAG, "The follow up notification alarm cannot be set! There was a problem parsing the date.", e);
            }

            if (showNotification) {
                final Intent mainActivityIntent = new Intent(context, MainActivity.class);
                mainActivityIntent.putExtra(Constants.APPOINTMENT_CARD, appointment);
                final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(mainActivityIntent);

                // The request code comes from the appointment code's hash, so different
                // appointments usually get separate content PendingIntents.
                final PendingIntent goToAppPendingIntent =
                        stackBuilder.getPendingIntent(appointment.appointmentCode.hashCode(),
                                PendingIntent.FLAG_ONE_SHOT);
                final String contentText = context.getString(R.string.notification_content_follow_up);

                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(NOTIFICATION_SMALL_ICON)
                                .setContentTitle(context.getString(NOTIFICATION_TITLE))
                                .setContentText(contentText)
                                .setContentIntent(goToAppPendingIntent)
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                                .setCategory(NotificationCompat.CATEGORY_PROMO)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setAutoCancel(true);

                Intent remindMeLaterIntent = new Intent(context, NotificationActionReceiver.class);
                // The receiver gets the fixed id, not anything specific to the appointment.
                remindMeLaterIntent.putExtra(EXTRA_NOTIFICATION_ID, NOTIFICATION_ID);
                remindMeLaterIntent.putExtra(Constants.APPOINTMENT_CARD, appointment);
                remindMeLaterIntent.setAction(Constants.NOTIFICATION_ACTION_FOLLOW_UP_REMIND_ME_LATER);
                // This reuses the hash request code, but it is a broadcast with its own action, so
                // it does not clash with the activity PendingIntent.
                PendingIntent remindMeLaterPendingIntent = PendingIntent.getBroadcast(context,
                        appointment.appointmentCode.hashCode(), remindMeLaterIntent,
                        PendingIntent.FLAG_ONE_SHOT);

                notificationBuilder.addAction(ACTION_REMIND_LATER_ICON,
                        context.getString(R.string.remind_me_later).toUpperCase(), remindMeLaterPendingIntent);

                // Add another action for taking the survey
                Intent takeSurveyIntent = new Intent(context, NotificationActionReceiver.class);
                // The survey intent carries only the notification id and no appointment.
                takeSurveyIntent.putExtra(EXTRA_NOTIFICATION_ID, NOTIFICATION_ID);
                takeSurveyIntent.setAction(Constants.NOTIFICATION_ACTION_FOLLOW_UP_TAKE_SURVEY);
                // Request code 0 is the same for every appointment, so the survey PendingIntent is
                // not separated per appointment.
                PendingIntent takeSurveyPendingIntent = PendingIntent.getBroadcast(context, 0, takeSurveyIntent,
                        PendingIntent.FLAG_ONE_SHOT);

                notificationBuilder.addAction(ACTION_TAKE_SURVEY_ICON,
                        context.getString(R.string.take_survey).toUpperCase(), takeSurveyPendingIntent);

                final NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
        } else {
            // A missing card is only logged, and no notification is posted.
            Log.e(TAG, "The follow up notification cannot be shown! The incoming appointment is null");
        }

    }

    /**
     * Both limits are inclusive. For example, an appointment 3 days ago gives 259,200,000 ms,
     * which lies between 86,400,000 (24 hours) and 691,200,000 (8 days). The notification then
     * shows unless FOLLOW_UP is among the switched-off ids.
     */
    private boolean shouldShowNotification(final long appointmentDate) {
        final long timeSinceAppt = System.currentTimeMillis() - appointmentDate;
        return (System.currentTimeMillis() > appointmentDate)
                && (timeSinceAppt >= TimeUtil.convertHoursToMillis(24))
                && (timeSinceAppt <= TimeUtil.convertDaysToMillis(8))
                && (!mDataStore.getCardOffIds().contains(ObjectIdHelper.FOLLOW_UP));
    }
}
