/*
 * Posts an on-site welcome notification for an appointment that arrives inside a Bundle extra. It
 * reloads the appointment from DataStore by its code so the data is current. It stops if
 * WELCOME_ONSITE is switched off, and it shows at most once per 24 hours per stored
 * notificationId. On first use it assigns a notificationId and persists it. It records the show
 * time, then posts under fixed id 43 a notification that opens MainActivity, with
 * appointment-details and clinic-directions broadcast actions.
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
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.receivers.NotificationActionReceiver;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.DateFormatHelper;
import com.synetix.patient.util.ObjectIdHelper;
import com.synetix.patient.util.TimeUtil;
import com.synetix.patient.util.exceptions.DateParseException;

import java.util.Random;

public class LocationNotification {

    /**
     * Extra key carrying the posted id (43) to NotificationActionReceiver with both actions.
     */
    public static final String EXTRA_NOTIFICATION_ID_KEY = "location_notification_id";

    /**
     * Supplies the stored appointment, the switched-off ids and the per-id show times that drive
     * the 24-hour throttle.
     */
    private DataStore mDataStore;

    public LocationNotification(@NonNull final DataStore dataStore) {
        this.mDataStore = dataStore;
    }

    public void showAppointmentLocationNotification(@NonNull final Context context,
                                                    @NonNull final Intent intent) {
        // The same bundle is later forwarded unchanged to both actions.
        final Bundle bundle = intent.getBundleExtra(Constants.APPOINTMENT_BUNDLE_EXTRA_KEY);
        AppointmentCard appointment =
                bundle.getParcelable(Constants.APPOINTMENT_CARD);
        //merging appointment data in case it has recently changed
        if (appointment != null) {
            // The card is replaced by the stored copy; if none is stored, it becomes null and
            // nothing is shown.
            appointment = mDataStore.getAppointment(appointment.appointmentCode);
        }
        if (appointment != null) {
            if (mDataStore.getCardOffIds().contains(ObjectIdHelper.WELCOME_ONSITE)){
                return;
            }

            // -1 means no id has been assigned yet. For example, if the notification was last
            // shown at time T, a call at T+23h returns here because T+24h is later than now; a
            // call at T+25h proceeds.
            if (appointment.notificationId != -1) {
                if (mDataStore.getNotificationShowTime(appointment.notificationId) +
                        TimeUtil.convertHoursToMillis(24) > System.currentTimeMillis()) {
                    return;
                }

            } else {
                try {
                    // Seeding with the appointment time gives the same id each time for the same
                    // time. Persisting it sends later calls into the throttle branch.
                    appointment.notificationId =
                            new Random(DateFormatHelper.getDateInMillis(appointment.apptTime)).nextInt();
                    mDataStore.persistSingleAppointment(appointment);
                } catch (DateParseException e) {
                    //we don't have an appointment time, we can't save an id
                    Log.e("LocationNotification", "Cannot create a notification id", e);
                }
            }

            // If id creation failed, the id is still -1 and the show time is stored under -1. All
            // such appointments therefore share one throttle entry.
            mDataStore.persistNotificationShowTime(appointment.notificationId, System.currentTimeMillis());


            Intent mainActivityIntent = new Intent(context, MainActivity.class);
            // The activity gets the reloaded appointment, while both actions forward the bundle as
            // it was received.
            mainActivityIntent.putExtra(Constants.APPOINTMENT_CARD, appointment);
            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(mainActivityIntent);

            // Using notificationId as the request code keeps each appointment's PendingIntents
            // apart.
            final PendingIntent goToAppPendingIntent = stackBuilder.getPendingIntent(appointment.notificationId, PendingIntent.FLAG_ONE_SHOT);

            final String contentText = "Welcome to our hospital. View appointment details to see clinic directions and helpful information.";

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

            final Intent apptIntent = new Intent(context, NotificationActionReceiver.class);
            // 43 matches the id posted below, not appointment.notificationId. That id drives the
            // throttle and keeps each appointment's intents apart.
            apptIntent.putExtra(EXTRA_NOTIFICATION_ID_KEY, 43);
            apptIntent.putExtra(Constants.APPOINTMENT_BUNDLE_EXTRA_KEY, bundle);
            apptIntent.setAction(Constants.NOTIFICATION_ACTION_APPT_DETAILS);
            // This uses the same request code as the directions broadcast; the two intent actions
            // differ, so they remain distinct.
            final PendingIntent apptPendingIntent =
                    PendingIntent.getBroadcast(context, appointment.notificationId, apptIntent,
                            PendingIntent.FLAG_ONE_SHOT);

            notificationBuilder.addAction(R.drawable.ic_appointment, context.getString(R.string.appt_details).toUpperCase(),
                    apptPendingIntent);


            final Intent directionIntent = new Intent(context, NotificationActionReceiver.class);
            directionIntent.putExtra(EXTRA_NOTIFICATION_ID_KEY, 43);
            directionIntent.putExtra(Constants.APPOINTMENT_BUNDLE_EXTRA_KEY, bundle);
            directionIntent.setAction(Constants.NOTIFICATION_ACTION_CLINIC_DIRECTIONS);
            // The clinic-directions action carries the same bundle and id extra as the details
            // action; only the action differs.
            final PendingIntent openDirectionsPendingIntent =
                    PendingIntent.getBroadcast(context, appointment.notificationId, directionIntent,
                            PendingIntent.FLAG_ONE_SHOT);

            notificationBuilder.addAction(R.drawable.ic_directions, context.getString(R.string.clinic_directions).toUpperCase(),
                    openDirectionsPendingIntent);

            final NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 43 means a welcome for one appointment replaces a welcome already shown for
            // another.
            notificationManager.notify(43, notificationBuilder.build());
        }
    }
}
