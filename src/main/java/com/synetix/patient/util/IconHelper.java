/*
 * Maps icon-type strings to drawable resource ids for cards. getCardIconByIconType matches the
 * string exactly against a fixed set of names and returns the matching drawable constant. Anything
 * else falls back to the medical-records icon. The public constants give the switch and its
 * callers one shared set of ids.
 */
package com.synetix.patient.util;

import com.synetix.patient.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Helper Class used to return the various int Resources for the various icons used inside the app
 */
public class IconHelper {
    /**
     * Generated resource ids are positive, so -1 cannot collide with any drawable id; the switch
     * below does not yield it.
     */
    public static final int NONE = -1;
    public static final int BILL = R.drawable.ic_bill;
    public static final int BLOG = R.drawable.ic_blog;
    public static final int CAFETERIA = R.drawable.ic_cafeteria;
    public static final int CHAPEL = R.drawable.ic_chapel;
    public static final int DIRECTIONS_TO_HOSPITAL = R.drawable.ic_directions;
    public static final int DROP_OFF = R.drawable.ic_drop_off;
    public static final int EMERGENCY_DEPT = R.drawable.ic_emergency;
    public static final int FIND_CLINIC = R.drawable.ic_clinic;
    public static final int FIND_DOCTOR = R.drawable.ic_doctor;
    public static final int FOLLOW_UP = R.drawable.ic_survey;
    public static final int GIFT_SHOP = R.drawable.ic_gift_shop;
    public static final int IN_HOSPITAL_MAP = R.drawable.ic_map;
    public static final int LIBRARY = R.drawable.ic_library;
    public static final int LODGING_OPTIONS = R.drawable.ic_lodging;
    public static final int MEDICAL_RECORDS = R.drawable.ic_medical_records;
    public static final int NEARBY_ATTRACTIONS = R.drawable.ic_attraction;
    public static final int PHARMACY = R.drawable.ic_pharmacy;
    public static final int RESTROOMS = R.drawable.ic_restrooms;
    public static final int SCHEDULE_APPOINTMENT = R.drawable.ic_appointment;
    public static final int SHUTTLE_SERVICES = R.drawable.ic_shuttle;
    public static final int SUPPORT_SERVICES = R.drawable.ic_help;
    public static final int VISITING_PATIENT = R.drawable.ic_visiting;

    /**
     * SOURCE retention means the annotation is discarded at compile time, so it only documents
     * intent in source and adds no runtime checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IconIds {}

    /**
     * Returns The int Resource Id for Various Icons
     *
     * @param iconType {@link String} The Icon Type
     * @return {@code int} -  The int Resource reference to a Drawable resource
     * @see IconIds
     */
    public static int getCardIconByIconType(String iconType) {
        // The variable is assigned on every branch, including default, so it passes the
        // definite-assignment check without an initial value.
        int idRes;
        // A String switch compares with equals, so matching is case-sensitive: "map_icon" goes to
        // default. A null iconType throws NullPointerException.
        switch (iconType) {
            case "APPOINTMENT_ICON":
                idRes = IconHelper.SCHEDULE_APPOINTMENT;
                break;
            case "MAP_ICON":
                idRes = IconHelper.IN_HOSPITAL_MAP;
                break;
            case "CAFETERIA_ICON":
                idRes = IconHelper.CAFETERIA;
                break;
            case "DOCTOR_ICON":
                idRes = IconHelper.FIND_DOCTOR;
                break;
            case "LIBRARY_ICON":
                idRes = IconHelper.LIBRARY;
                break;
            case "RESTROOM_ICON":
                idRes = IconHelper.RESTROOMS;
                break;
            case "CHAPEL_ICON":
                idRes = IconHelper.CHAPEL;
                break;
            case "GIFT_SHOP_ICON":
                idRes = IconHelper.GIFT_SHOP;
                break;
            case "PHARMACY_ICON":
                idRes = IconHelper.PHARMACY;
                break;
            case "DIRECTIONS_ICON":
                idRes = IconHelper.DIRECTIONS_TO_HOSPITAL;
                break;
            case "EMERGENCY_ICON":
                idRes = IconHelper.EMERGENCY_DEPT;
                break;
            case "ATTRACTION_ICON":
                idRes = IconHelper.NEARBY_ATTRACTIONS;
                break;
            case "LODGING_ICON":
                idRes = IconHelper.LODGING_OPTIONS;
                break;
            case "SHUTTLE_ICON":
                idRes = IconHelper.SHUTTLE_SERVICES;
                break;
            case "VISITING_ICON":
                idRes = IconHelper.VISITING_PATIENT;
                break;
            case "CLINIC_ICON":
                idRes = IconHelper.FIND_CLINIC;
                break;
            case "SUPPORT_ICON":
                idRes = IconHelper.SUPPORT_SERVICES;
                break;
            // "SURVEY_ICON" maps to FOLLOW_UP, whose drawable is ic_survey.
            case "SURVEY_ICON":
                idRes = IconHelper.FOLLOW_UP;
                break;
            case "BILL_ICON":
                idRes = IconHelper.BILL;
                break;
            case "DROP_OFF_ICON":
                idRes = IconHelper.DROP_OFF;
                break;
            // Any unrecognized type, including an empty string, yields MEDICAL_RECORDS. No case
            // names MEDICAL_RECORDS directly, so this default is its only route.
            default:
                idRes = IconHelper.MEDICAL_RECORDS;
                break;
        }

        return idRes;
    }

}
