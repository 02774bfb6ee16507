/*
 * Abstract base that carries a public name field and nothing else.
 */
package com.synetix.patient.ui.common;

public abstract class BaseButton {
    public String name;
    public BaseButton () {

    }
}
