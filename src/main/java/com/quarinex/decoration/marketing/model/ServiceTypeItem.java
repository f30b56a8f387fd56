package com.quarinex.decoration.marketing.model;

import androidx.fragment.app.Fragment;

/**
 * A tab of the goods / service picker: its name, the service type it lists (none for the goods
 * tab) and the fragment that shows it.
 */
public class ServiceTypeItem {
    private String name;
    private String type;
    private transient Fragment fragment;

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

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
