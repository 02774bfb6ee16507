package com.synetix.patient.ui.common.interfaces;

/**
 * Interface to type all Card Models to at a certain <b>Generic</b> level
 */
public interface ListWithCardsViewable {
}
