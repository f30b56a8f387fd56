/*
 * Request body for updateTheme: a multi list of FieldInfo entries, each pairing a path of keys
 * with a list of dataInfo values.
 */
package com.quarinex.decoration.theme.model;

import java.util.ArrayList;

/**
 * A theme update: each field names its setting by path and carries the new value(s).
 */
public class DecorationUpdateThemeInfo {

    /**
     * Left null unless set; the body then carries no fields.
     */
    private ArrayList<FieldInfo> multi;

    public ArrayList<FieldInfo> getMulti() {
        return multi;
    }

    public void setMulti(ArrayList<FieldInfo> multi) {
        this.multi = multi;
    }

    public static class FieldInfo {
        /**
         * Ordered keys leading to one theme setting.
         */
        private ArrayList<String> path;
        private ArrayList<dataInfo> data;

        public ArrayList<String> getPath() {
            return path;
        }

        public void setPath(ArrayList<String> path) {
            this.path = path;
        }

        public ArrayList<dataInfo> getData() {
            return data;
        }

        public void setData(ArrayList<dataInfo> data) {
            this.data = data;
        }
    }

    /**
     * Holds one string value; a FieldInfo may carry several of them.
     */
    public static class dataInfo {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
