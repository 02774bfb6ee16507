/*
 * Maps object-id strings to string resource ids for settings category names. The static block
 * fills a HashMap once at class load and wraps it as unmodifiable. getCategoryName then looks an
 * id up in it.
 */
package com.synetix.patient.util;

import com.synetix.patient.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ObjectIdHelper {

    /**
     * Opaque identifiers, matched only by exact string equality in the map below.
     */
    public static final String RESTROOMS = "FJpF6I6lSj";
    public static final String CAFETERIA = "PKBQ8ciF1e";
    public static final String CAFE = "aHH7EfQabh";
    public static final String GIFT_SHOP = "NKzEunuey5";
    public static final String PHARMACY = "AR6wiA7EPF";
    public static final String CHAPEL = "YjOkINEBI6";
    public static final String LIBRARY = "iRYMBM9h4f";
    public static final String IN_HOSPITAL_MAP = "BspTcC364H";
    public static final String DIRECTIONS_TO_HOSPITAL = "VuqFGBGyZQ";
    public static final String EMERGENCY_DEPT = "2fMSLzhynm";
    public static final String VISITING_PATIENT = "OxZVuA1sUS";
    public static final String SUPPORT_SERVICES = "8f3NyVf8ft";
    public static final String SHUTTLE_SERVICES = "boBFQUYRzh";
    public static final String NEARBY_ATTRACTIONS = "EYxukGAgKN";
    public static final String LODGING_OPTIONS = "jaSplWNbA8";
    public static final String FIND_CLINIC = "Bnx8KcZma1";
    public static final String FIND_DOCTOR = "biOQokBmVx";
    /**
     * These four ids are readable keys, unlike the ten-character ones above, but they are looked
     * up the same way.
     */
    public static final String BLOG = "settings_obj_id_blog";
    public static final String APPT_REMINDER = "settings_obj_id_appt_reminder";
    public static final String CONFIRM_APPT = "settings_obj_id_confirm_appt";
    public static final String WELCOME_ONSITE = "settings_obj_id_welcome_onsite";
    public static final String FOLLOW_UP = "uFlGrQgY1o";
    public static final String SCHEDULE_APPOINTMENT = "ofCl2RatOL";

    /**
     * Holds 23 entries keyed by the constants above.
     */
    private static final Map<String, Integer> idNameMap;

    static {
        Map<String, Integer> aMap = new HashMap<>();
        aMap.put(RESTROOMS, R.string.settings_hospital_amenities_restrooms);
        aMap.put(CAFETERIA, R.string.settings_hospital_amenities_cafeterias_cafes);
        // CAFETERIA and CAFE map to the same cafeterias-and-cafes label, so a reverse lookup from
        // label to id would not be unique.
        aMap.put(CAFE, R.string.settings_hospital_amenities_cafeterias_cafes);
        aMap.put(GIFT_SHOP, R.string.settings_hospital_amenities_gift_shop);
        aMap.put(PHARMACY, R.string.settings_hospital_amenities_pharmacy);
        aMap.put(CHAPEL, R.string.settings_hospital_amenities_chapel);
        aMap.put(LIBRARY, R.string.settings_hospital_amenities_library);
        aMap.put(DIRECTIONS_TO_HOSPITAL, R.string.settings_hospital_stay_directions_to_hospital);
        aMap.put(IN_HOSPITAL_MAP, R.string.settings_hospital_stay_in_hospital_map);
        aMap.put(EMERGENCY_DEPT, R.string.settings_hospital_stay_emergency_department);
        aMap.put(VISITING_PATIENT, R.string.settings_hospital_stay_visiting_patient);
        aMap.put(SUPPORT_SERVICES, R.string.settings_hospital_stay_support_services);
        aMap.put(SHUTTLE_SERVICES, R.string.settings_hospital_stay_shuttle_information);
        aMap.put(LODGING_OPTIONS, R.string.settings_hospital_stay_lodging_options);
        aMap.put(NEARBY_ATTRACTIONS, R.string.settings_hospital_stay_nearby_attractions);
        aMap.put(FIND_CLINIC, R.string.settings_doctors_find_a_clinic);
        aMap.put(FIND_DOCTOR, R.string.settings_doctors_find_a_doctor);
        aMap.put(BLOG, R.string.settings_other_blog);
        aMap.put(APPT_REMINDER, R.string.settings_notifications_appointment_reminder);
        aMap.put(CONFIRM_APPT, R.string.settings_notifications_confirm_appointment);
        aMap.put(WELCOME_ONSITE, R.string.settings_notifications_welcome_on_site);
        aMap.put(FOLLOW_UP, R.string.settings_notifications_follow_up);
        aMap.put(SCHEDULE_APPOINTMENT, R.string.settings_notifications_appointment_schedule);
        // Because the map is wrapped after filling, later put calls throw
        // UnsupportedOperationException. The local aMap is not kept, so the contents are fixed for
        // the life of the class.
        idNameMap = Collections.unmodifiableMap(aMap);
    }

    /**
     * SOURCE retention: the annotation on getCategoryName's parameter documents the expected
     * values but is dropped at compile time and enforces nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ObjectId {}

    /**
     * Returns a boxed Integer rather than int so that an unknown id can return null. Callers must
     * check before unboxing, or a NullPointerException follows.
     */
    public static Integer getCategoryName(@ObjectId String objectId) {
        // HashMap accepts a null key, so a null objectId also returns null rather than throwing.
        return idNameMap.get(objectId);
    }
}
