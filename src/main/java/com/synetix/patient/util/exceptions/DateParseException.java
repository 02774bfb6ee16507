/*
 * A ParseException subtype that forwards its message and error offset unchanged.
 */
package com.synetix.patient.util.exceptions;

import java.text.ParseException;

public class DateParseException extends ParseException {

    public DateParseException(String s, int errorOffset) {
        super(s, errorOffset);
    }
}
