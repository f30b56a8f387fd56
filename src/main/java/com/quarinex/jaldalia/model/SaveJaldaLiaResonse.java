package com.quarinex.jaldalia.model;

/**
 * Answer to a batch of arrival reports: how many of the sent message ids were saved.
 */
public class SaveJaldaLiaResonse {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
