package com.synetix.patient.util;

import android.util.Log;

import com.synetix.patient.util.exceptions.DateParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * All parsing assumes the pattern yyyy-MM-dd'T'HH:mm:ss in the device's default time zone. The
 * display helpers return the input unchanged when it does not parse.
 */
public class DateFormatHelper {
    private static final String ERROR_TAG = "DateFormatHelper";

    /**
     * Gets a Default {@link Calendar} instance
     * @param date {@link String} The date in ISO 8601 format: yyyy-MM-dd'T'HH:mm:ss
     * @return {@link Calendar} instance that represents the given date, or null if {@link ParseException} thrown
     */
    private static Calendar getCalendarInstance(final String date) {
        Calendar cal;
        try {
            // Locale.US keeps the digits and field parsing fixed regardless of the device
            // language.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            Date parsedDate = sdf.parse(date);
            cal = Calendar.getInstance();
            cal.setTime(parsedDate);
        } catch (ParseException e) {
            Log.e(ERROR_TAG, "There was a problem parsing the date!");
            e.printStackTrace();
            // Callers check for null and fall back to showing the raw string.
            cal = null;
        }
        return cal;
    }

    /**
     * Get a Date in milliseconds
     * @param date {@link String}
     * @return long
     * @throws DateParseException {@link DateParseException}
     */
    public static long getDateInMillis(final String date) throws DateParseException {
        long result;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        try {
            result = sdf.parse(date).getTime();
        } catch (ParseException e) {
            // Unlike the display helpers, this one has no fallback; the parse position of the
            // failure is passed on.
            throw new DateParseException("There was a problem parsing the incoming date", e.getErrorOffset());
        }
        return result;
    }

    /**
     * Gets the Month in a given date as a Short {@link String}
     * @param date {@link String}
     * @return {@link String} Month, example: Jan
     */
    public static String getShortFormatMonth(final String date) {
        String month;
        Calendar cal = getCalendarInstance(date);
        if (cal != null) {
            month = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
        } else {
            month = date;
        }

        return month;
    }

    /**
     * Gets the Day in a given date
     * @param date {@link String}
     * @return {@link String} Day, example: 26
     */
    public static String getLongFormatDay(final String date) {
        String day;
        String zero = "0";
        Calendar cal = getCalendarInstance(date);
        if (cal != null) {
            // Pads to two digits, for example 4 becomes "04" and 26 stays "26".
            if (cal.get(Calendar.DATE) < 10) {
                day = zero + cal.get(Calendar.DATE);
            } else {
                day = "" + cal.get(Calendar.DATE);
            }
        } else {
            day = date;
        }

        return day;
    }

    /**
     * Gets the long date format of a given date
     * @param date {@link String}
     * @return {@link String}
     */
    public static String getLongFormatDate(final String date) {
        String longDate;
        Calendar cal = getCalendarInstance(date);

        if (cal != null) {
            // Example: "2016-03-04T13:30:00" becomes "Friday, Mar 04 2016". The helpers each parse
            // the string again.
            longDate = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US) + ", "
                    + getShortFormatMonth(date)
                    + " " + getLongFormatDay(date) + " " + cal.get(Calendar.YEAR);
        } else {
            longDate = date;
        }

        return longDate;
    }

    /**
     * Parses the given {@link String} and converts it appropriately to show short format time
     * @param date {@link String}
     * @return {@link String} The Time in the following format: hh:mm AM/PM TIMEZONE, example: 1:30 PM EST
     */
    public static String getFormattedTimeWithTimeZone(final String date) {
        // Fixed suffix; it is not derived from the parsed date or the device zone.
        String timeZone = " EST";
        String space = " ";
        String colon = ":";
        String zero = "0";
        String twelve = "12";
        String noOfMin = "";
        String amPm;
        String hrs;
        String result;
        String min;
        Calendar cal = getCalendarInstance(date);

        if (cal != null) {
            // HOUR runs 0 to 11, so midnight and noon show as 12.
            if (cal.get(Calendar.HOUR) == 0) {
                hrs = twelve;
            } else {
                hrs = String.valueOf(cal.get(Calendar.HOUR));
            }
            // Minutes are left out when zero: 13:00 gives "1 PM EST", 09:05 gives "9:05 AM EST",
            // 13:30 gives "1:30 PM EST".
            if (cal.get(Calendar.MINUTE) > 0) {
                if (cal.get(Calendar.MINUTE) < 10) {
                    min = colon + zero + cal.get(Calendar.MINUTE);
                } else {
                    min = colon + cal.get(Calendar.MINUTE);
                }
            } else {
                min = noOfMin;
            }

            amPm = cal.getDisplayName(Calendar.AM_PM, Calendar.SHORT, Locale.US);

            result = hrs + min + space + amPm + timeZone;
        } else {
            result = date;
        }

        return result;
    }

    /**
     * Converts the Date to a long format date with Month(Full), Day, Year(Full)
     * @param date {@link String} The date
     * @return {@link String} Formatted date
     */
    public static String getFormattedLongDate(final String date) {
        String longDate;
        Calendar cal = getCalendarInstance(date);

        if (cal != null) {
            String month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
            // Not padded, unlike getLongFormatDay: "2016-03-04T..." gives "March 4, 2016".
            String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            String year = String.valueOf(cal.get(Calendar.YEAR));
            longDate = String.format("%s %s, %s", month, day, year);
        } else {
            longDate = date;
        }

        return longDate;
    }
}
