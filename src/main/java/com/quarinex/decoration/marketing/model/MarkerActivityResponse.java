package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * The activity data of an activity record.
 */
public class MarkerActivityResponse<T> implements Serializable {

    private T activity;

    public T getActivity() {
        return activity;
    }

    public void setActivity(T activity) {
        this.activity = activity;
    }
}
