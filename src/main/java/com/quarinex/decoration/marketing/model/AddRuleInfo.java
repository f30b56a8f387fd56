package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The sign-up information a vote asks of its voters: one SingleRuleInfo per field.
 */
public class AddRuleInfo implements Serializable {
    private ArrayList<SingleRuleInfo> apply_fill_info = new ArrayList<>();

    public ArrayList<SingleRuleInfo> getApply_fill_info() {
        return apply_fill_info;
    }

    public void setApply_fill_info(ArrayList<SingleRuleInfo> apply_fill_info) {
        this.apply_fill_info = apply_fill_info;
    }

    public static class SingleRuleInfo implements Serializable {
        private String id;
        private String name;
        private int field_type = -1;
        private int required;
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
