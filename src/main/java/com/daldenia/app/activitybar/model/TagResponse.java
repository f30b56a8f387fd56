/*
 * Holds the three filter groups the activity bar shows above its template list, delivered by
 * ActiveBarPresenter.getTagList to showTags. Each entry carries a select flag beside its server
 * fields, so the selection state lives on the same object as the tag it marks. Labels and topics
 * share the Label type, so code that handles one group's entries handles the other's.
 */
package com.daldenia.app.activitybar.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The filters of the activity bar: activity types, labels and topics; each can be selected.
 */
public class TagResponse implements Serializable {

    private ArrayList<ActiveType> activity_types;
    private ArrayList<Label> labels;
    /**
     * Topics reuse Label, so a topic is an id plus a tag_name, just as a label is.
     */
    private ArrayList<Label> topics;

    public ArrayList<ActiveType> getActivity_types() {
        return activity_types;
    }

    public void setActivity_types(ArrayList<ActiveType> activity_types) {
        this.activity_types = activity_types;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }

    public ArrayList<Label> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<Label> topics) {
        this.topics = topics;
    }

    /**
     * An activity type: its name and type code.
     */
    public static class ActiveType implements Serializable {

        private String name;
        private String type;
        /**
         * False until setSelect or the loaded data sets it, so a freshly built type is unselected.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A label or topic: its id and name.
     */
    public static class Label implements Serializable {

        private String id;
        private String tag_name;
        /**
         * Like ActiveType's flag, this is false until set, so a new label or topic starts
         * unselected.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
