/*
 * Plain data shape for named sections, each holding items with title, type, link, phone number and
 * alert text, with Model wrapping the section list.
 */
package com.synetix.patient.ui.main.resources.models;

import java.util.List;

public class ResourceSection {
    public static class Model {
        public List<ResourceSection> sections;
    }

    public static class Item {
        public String title;
        public String type;
        public String url;
        public String contactNumber;
        public String alertDescription;
    }

    public String sectionName;
    public List<Item> items;
}
