package com.synetix.patient.api.model;

import com.google.gson.annotations.SerializedName;
import com.synetix.patient.ui.common.BaseButton;
import com.synetix.patient.ui.common.BaseCard;

import java.util.List;

/**
 * A blog post as the Blog API returns it, shown as the latest blog card or as a blog list row.
 * objectId and buttons are not in the JSON; MyVisitHelper fills them for the card.
 */
public class BlogEntry extends BaseCard {

    public String date;
    public String title;
    @SerializedName("URL")
    public String url;
    public Author author;
    @SerializedName("post_thumbnail")
    public Thumbnail thumbnail;
    public String objectId;
    public List<Button> buttons;

    public static class Author {
        public String name;
    }

    public static class Thumbnail {
        @SerializedName("URL")
        public String url;
    }

    public static class Button extends BaseButton {
        public int action;
    }

    /**
     * Wrapper for a JSON object whose posts key holds the entries.
     */
    public static class Response {
        public List<BlogEntry> posts;
    }
}
