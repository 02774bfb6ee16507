/*
 * Holds one card from the card list as Gson maps it, with its buttons and image, and sorts cards
 * by their order field.
 */
package com.synetix.patient.api.model;

import com.synetix.patient.ui.common.BaseButton;
import com.synetix.patient.ui.common.BaseCard;

import java.util.List;

public class GeneralItemCard extends BaseCard implements Comparable<GeneralItemCard> {

    public String displayRule;
    public String description;
    public String cardTitle;
    public String cardIcon;
    public List<Button> buttons;
    public boolean archived;
    public Image image;
    public int order;
    public String updatedAt;
    public String objectId;
    public String createdAt;
    public boolean swipeable;

    @Override
    public int compareTo(GeneralItemCard another) {
        // This subtracts the order values. Order 2 against order 5 gives -3, so the lower order
        // sorts first.
        return order - another.order;
    }

    public static class Image {
        public String name;
        public String url;
    }

    public static class Button extends BaseButton {
        public String url;
    }

    /**
     * Wrapper for a JSON object whose results array holds the cards.
     */
    public static class Response {
        public List<GeneralItemCard> results;
    }
}
