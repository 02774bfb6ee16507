package com.synetix.patient.util;

/**
 * Class used to convert various times units including hours, minutes, and days to milliseconds
 */
public class TimeUtil {

    /**
     * Converts a float of hours to milliseconds
     * @param timeInHours - {@link float} total hours to convert
     * @return long - The converted time in milliseconds
     */
    public static long convertHoursToMillis(float timeInHours) {
        // Rounds to the nearest millisecond: 1.5f gives 5,400,000.
        return Math.round(timeInHours * (60 * 60 * 1000.0));
    }

    /**
     * Converts hours and minutes to milliseconds
     * @param hours - {@link Integer} total hours to convert
     * @param minutes - {@link Integer} total minutes to convert
     * @return long - The converted hours and minutes to milliseconds
     * @throws IllegalArgumentException When <b>Integer</b> value is a negative number
     */
    public static long convertHoursAndMinutesToMillis(int hours, int minutes)
            throws IllegalArgumentException {
        if (hours < 0 || minutes < 0) {
            throw new IllegalArgumentException("Cannot pass a negative Integer");
        }

        // The int arguments select the int overloads, not the float one. Zero is accepted.
        return convertHoursToMillis(hours) + convertMinutesToMillis(minutes);
    }

    /**
     * Converts days, hours, and minutes to milliseconds
     * @param days - {@link Integer} total days to convert
     * @param hours - {@link Integer} total hours to convert
     * @param minutes - {@link Integer} total minutes to convert
     * @return long - The converted hours, days, and minutes to milliseconds
     * @throws IllegalArgumentException When <b>Integer</b> value is a negative number
     */
    public static long convertDaysHoursAndMinutesToMillis(int days, int hours, int minutes)
            throws IllegalArgumentException {
        if (days < 0 || hours < 0 || minutes < 0) {
            throw new IllegalArgumentException("Cannot pass a negative Integer");
        }

        return convertDaysToMillis(days) + convertHoursToMillis(hours) + convertMinutesToMillis(minutes);
    }

    /**
     * Converts days to milliseconds
     * @param days - {@link Integer} total days to convert
     * @return long - The converted days to milliseconds
     */
    public static long convertDaysToMillis(int days) {
        // The long literal forces long arithmetic: 30 days is 2,592,000,000, which is past
        // Integer.MAX_VALUE.
        return days * (24 * 60 * 60 * 1000L);
    }

    /**
     * Converts hours to milliseconds
     * @param hours - {@link Integer} total hours to convert
     * @return long - The converted hours to milliseconds
     */
    public static long convertHoursToMillis(int hours) {
        // The long literal keeps hours * 3,600,000 from overflowing int for large inputs.
        return hours * (60 * 60 * 1000L);
    }

    /**
     * Converts minutes to milliseconds
     * @param minutes - {@link Integer} total minutes to convert
     * @return long - The converted minutes to milliseconds
     */
    public static long convertMinutesToMillis(int minutes) {
        return minutes * (60 * 1000L);
    }

    /**
     * Gets the time of the when the alarm should fire
     *
     * @param appointmentDateInMillis {@link long} The appointment date in milliseconds
     * @param delayByInMillis         {@link Long} The amount of time to delay the actual
     *                                appointment date by. This can be provided in the form of
     *                                days, hours, and minutes but should be converted to milliseconds
     *                                using the {@link #convertDaysHoursAndMinutesToMillis(int, int, int)}
     *                                method before being provided to this method.
     * @return {@link long} The alarm time in milliseconds
     */
    public static long getAlarmTimeInMillis(long appointmentDateInMillis, long delayByInMillis) {
        // The delay is subtracted, so it means "before the appointment": a one-day delay gives an
        // alarm 86,400,000 ms earlier. Nothing stops the result from being in the past.
        return appointmentDateInMillis - delayByInMillis;
    }
}
