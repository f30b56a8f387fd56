/*
 * Holds the sign-up settings of a vote in one serializable bean: an end time, an int review
 * setting, an int count, a description, and the list of fields voters fill in. Each field is a
 * nested SingleRuleInfo with its id, display name, type, required value and a selection state, so
 * a screen can show the fields as a checklist and keep which ones are picked. No method checks or
 * converts anything. Getters and setters pass values straight through.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The sign-up information a vote asks of its voters: one SingleRuleInfo per field.
 */
public class AddRuleInfo implements Serializable {
    private long apply_end_time;
    private int apply_review;
    private int apply_num;
    private String apply_des;
    /**
     * Starts as an empty list, so a new instance can be read and added to without a null check.
     * setApply_fill_info can still replace it with null.
     */
    private ArrayList<SingleRuleInfo> apply_fill_info = new ArrayList<>();

    public ArrayList<SingleRuleInfo> getApply_fill_info() {
        return apply_fill_info;
    }

    public void setApply_fill_info(ArrayList<SingleRuleInfo> apply_fill_info) {
        this.apply_fill_info = apply_fill_info;
    }

    public long getApply_end_time() {
        return apply_end_time;
    }

    public void setApply_end_time(long apply_end_time) {
        this.apply_end_time = apply_end_time;
    }

    public int getApply_review() {
        return apply_review;
    }

    public void setApply_review(int apply_review) {
        this.apply_review = apply_review;
    }

    public int getApply_num() {
        return apply_num;
    }

    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    public String getApply_des() {
        return apply_des;
    }

    public void setApply_des(String apply_des) {
        this.apply_des = apply_des;
    }

    /**
     * One field of the sign-up form. It is serializable, so the fill-info list can travel with the
     * outer bean.
     */
    public static class SingleRuleInfo implements Serializable {
        private String id;
        private String name;
        /**
         * Stays -1 until a type is set, so a field never given a type can be told apart from one
         * set to 0.
         */
        private int field_type = -1;
        private int required;
        /**
         * Defaults to false and is stored beside the field's data, so a pick made on screen
         * travels with the field when the bean is serialized.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getField_type() {
            return field_type;
        }

        public void setField_type(int field_type) {
            this.field_type = field_type;
        }

        public int getRequired() {
            return required;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
