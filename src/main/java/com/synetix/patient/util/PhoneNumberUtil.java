package com.synetix.patient.util;

import android.text.TextUtils;

/**
 * Class used to parse a phone number into an area code, prefix and line
 */
public class PhoneNumberUtil {

    /** {@link String} The Area Code */
    private String mAreaCode;

    /** {@link String} The Prefix */
    private String mPrefix;

    /** {@link String} The Line Number */
    private String mLineNum;

    /** {@link String} The Entire Phone Number */
    private String mPhoneNumber;

    /**
     * Utility Method to Check the Phone Number String
     * @param stringToCheck {@link String}
     * @return boolean
     */
    public static boolean isPhoneNumber(final String stringToCheck) {
        boolean result;
        if (stringToCheck.startsWith("tel:")) {
            result = true;
        } else if (stringToCheck.length() > 9 && Character.isDigit(stringToCheck.charAt(0))) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Public instance of {@link PhoneNumberUtil}
     * @param phoneNumberToProcess {@link String} The full phone number
     * @throws IllegalArgumentException if the phone number is empty or null
     */
    public PhoneNumberUtil(final String phoneNumberToProcess) throws IllegalArgumentException {
        if (TextUtils.isEmpty(phoneNumberToProcess)) {
            throw new IllegalArgumentException("Phone number to process cannot be empty or null!");
        }
        this.mPhoneNumber = phoneNumberToProcess;
        // Ten digits are required to fill every field; other digit counts leave some fields null.
        processPhoneNumber();
    }

    /**
     * Gets the Area Code
     * @return {@link String} The Area Code
     */
    public String getAreaCode() {
        return mAreaCode;
    }

    /**
     * Gets the Prefix
     * @return {@link String} The Prefix
     */
    public String getPrefix() {
        return mPrefix;
    }

    /**
     * Gets the Line Number
     * @return {@link String} The Line Number
     */
    public String getLineNumber() {
        return mLineNum;
    }

    /**
     * Gets the Full Phone Number
     * @return {@link String} The full phone number
     */
    public String getFullPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Parses the Area Code, Prefix and Line and sets them to the given instance variable
     * values in this class
     */
    private void processPhoneNumber() {
        char[] chars = mPhoneNumber.toCharArray();
        StringBuilder charBuilder = new StringBuilder(10);

        for (char value : chars) {
            if (Character.isDigit(value)) {
                charBuilder.append(value);
            }

            // Checked after every character, so non-digits between groups just reassign the same
            // value.
            if (charBuilder.length() == 3) {
                this.mAreaCode = charBuilder.toString();
            } else if (charBuilder.length() == 6) {
                this.mPrefix = charBuilder.substring(3);
            }
        }

        if (charBuilder.length() == 10) {
            this.mLineNum = charBuilder.substring(6);
            this.mPhoneNumber = charBuilder.toString();
        }
    }
}
