package com.synetix.patient.ui.main.myvisit.model;

import com.synetix.patient.ui.common.BaseButton;
import com.synetix.patient.ui.common.BaseCard;

import java.util.List;

/**
 * Message card shown when a My Visit request fails; its button refreshes the list.
 */
public class NoConnectionCard extends BaseCard {

    public String cardTitle;
    public String description;
    public List<Button> buttons;

    public static class Button extends BaseButton {
    }
}
