/*
 * Shape for deserialising grouped about content: a Model wraps sections, and each section has a
 * name and items with a type, title and url.
 */
package com.synetix.patient.ui.main.about.models;

import java.util.List;

public class AboutSection {

    public static class Model {
        public List<AboutSection> sections;
    }

    public String sectionName;
    public List<Item> items;

    public static class Item {
        public String type;
        public String title;
        public String url;
    }
}
