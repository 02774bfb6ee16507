package com.synetix.patient.util;

/**
 * Interface fields are implicitly public static final and are shared by every implementing or
 * importing class.
 */
public interface Constants {

    /** Constant to determine connection status */
    long CONNECTION_TIME_OUT_MS = 100;

    /** Constants used for settings preferences */
    String ABOUT_SHOW_ONBOARDING = "AboutActivity.show.onboarding.tutorial";

    /** Constants used for Appointments */
    String APPOINTMENT_BUNDLE_EXTRA_KEY = "appt_card_bundle_extra";
    String APPOINTMENT_CARD = "appointment_card";

    /** Constants used for Follow Up */
    String FOLLOW_UP_BUNDLE_EXTRA_KEY = "follow_up_bundle_extra_key";

    /** Constants used for results from the settings screen */
    int SETTINGS_REQUEST_CODE = 8192;
    /**
     * Request and result codes are compared by value, so each number must stay unique within the
     * group it is checked against.
     */
    int SETTINGS_RESULT_SETTINGS_CHANGED = 8193;
    int SETTINGS_RESULT_CHANGE_CANCELLED = 8194;

    /** Constant used when play services fail to resolve */
    int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    /** Constants for adapter positions */
    int ADAPTER_POSITION_TOP = 20480;
    /**
     * Consecutive values; callers compare against these exact numbers, so they cannot be reordered
     * freely.
     */
    int ADAPTER_POSITION_END = 20481;

    /** String Constant for alarm notification receiver */
    String NOTIFICATION_APPOINTMENT_REMINDER_ALARM = "com.synetix.patient.alarms.APPOINTMENT_NOTIFICATION";

    /**
     * Action strings are compared verbatim wherever they are matched, so changing one changes the
     * action it identifies.
     */
    String NOTIFICATION_FOLLOWUP_ALARM = "com.synetix.patient.alarms.FOLLOWUP_NOTIFICATION";

    /** String Constant for confirming new appointment */
    String NOTIFICATION_ACTION_CONFIRM = "com.synetix.patient.notifications.CONFIRM";

    /** String Constant for viewing appointment Details */
    String NOTIFICATION_ACTION_APPT_DETAILS = "com.synetix.patient.notifications.APPT_DETAILS";

    /** String Constant for viewing clinic directions */
    String NOTIFICATION_ACTION_CLINIC_DIRECTIONS = "com.synetix.patient.notifications.CLINIC_DIRECTIONS";

    /** String Constant for remind me later button action */
    String NOTIFICATION_ACTION_APPOINTMENT_REMIND_ME_LATER = "com.synetix.patient.notifications.appointment.REMIND_ME_LATER";

    /** String Constant for take survey button action */
    String NOTIFICATION_ACTION_FOLLOW_UP_TAKE_SURVEY = "com.synetix.patient.notifications.followup.TAKE_SURVEY";

    /** String Constant for remind me later button action */
    String NOTIFICATION_ACTION_FOLLOW_UP_REMIND_ME_LATER = "com.synetix.patient.notifications.followup.REMIND_ME_LATER";

    /** Constant used for follow up notification id  */
    int NOTIFICATION_ID_FOLLOW_UP = 24576;

    /** String Constant for confirming existing appointment */
    String INTENT_ACTION_APPOINTMENT_CONFIRM = "com.synetix.patient.ui.main.appointments.APPOINTMENT_CONFIRM";
    /** String Constant for appointment confirmation action failure */
    String INTENT_ACTION_APPOINTMENT_CONFIRM_ERROR = "com.synetix.patient.ui.main.appointments.APPOINTMENT_CONFIRM_ERROR";
    /** String Constant for appointment confirmation action success */
    String INTENT_ACTION_APPOINTMENT_CONFIRM_SUCCESS = "com.synetix.patient.ui.main.appointments.APPOINTMENT_CONFIRM_SUCCESS";

    /** String Constant used for Appointment Code */
    String APPT_APPOINTMENT_CODE = "appointment_code";

    /** Int Constants used for Appointment Details Deleting/Viewing */
    int APPT_REQUEST_CODE = 12288;
    /**
     * Results for APPT_REQUEST_CODE run one above it, from 12289 to 12292; adding a result means
     * taking the next free value.
     */
    int APPT_RESULT_APPT_DELETED = 12289;
    int APPT_RESULT_VIEW_HOSPITAL_MAP = 12290;
    int APPT_RESULT_PARKING_DIRECTIONS = 12291;
    int APPT_RESULT_APPT_CONFIRMED = 12292;

    /** Int Constant for Add an Appointment Return Value */
    int APPT_RESULT_APPT_ADDED = 12545;

    /** String & Int Constants for Add an Appointment */
    String APPT_ADD_APPT_KEY = "add_appt";
    /**
     * Kept in its own block, just below APPT_RESULT_APPT_ADDED, clear of the 12288 series.
     */
    int APPT_ADD_APPT_FLAG = 12544;

    /** Int Constants for Button clicks */
    int BUTTON_ACTION_CONFIRM = 16384;
    int BUTTON_ACTION_DETAILS = 16385;
    int BUTTON_ACTION_CALL = 16386;
    int BUTTON_ACTION_URL = 16387;
    int BUTTON_ACTION_READ = 16388;
    int BUTTON_ACTION_VIEW_MORE = 16389;
    int BUTTON_ACTION_VIEW_MAP = 16390;

    String GEOFENCING_TAG = "UvaGeofencingApp";

    /** Intent extras used for Geofencing notification intents get actions and navigate to the different fragments */
    String EXTRA_GEOFENCING_ACTION_APPT_DETAILS = "extra_geofencing_action_appt_details";
    String EXTRA_GEOFENCING_ACTION_CLINIC_DIRECTIONS = "extra_geofencing_action_clinic_details";

    /** Values used for Geofences */
    String UVA_MAIN_GEOFENCE_ID = "UVA_HOSPITAL_ALL";
    // UVA Main
    double UVA_MAIN_GEOFENCE_LATITUDE = 38.0319305;
    /**
     * Negated, so the stored value is -78.5012766, a western longitude.
     */
    double UVA_MAIN_GEOFENCE_LONGITUDE = (78.5012766) * -1;
    /**
     * Same 400 meters as GEOFENCE_RADIUS_LARGE.
     */
    float UVA_MAIN_GEOFENCE_RADIUS_METERS = 400;

    /** Geofence Size Definitions in Meters */
    float GEOFENCE_RADIUS_SMALL = 80;
    float GEOFENCE_RADIUS_MEDIUM = 150;
    float GEOFENCE_RADIUS_LARGE = 400;

    /** Geofence Duration in Millis ( Never Expires ) */
    long UVA_HOSPITAL_GEOFENCE_EXPIRATION_TIME = -1;

}
