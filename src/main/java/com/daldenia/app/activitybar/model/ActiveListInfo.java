/*
 * Holds one activity template row as the list shows it. copy_num is the only field with a setter,
 * so the use count shown for a row can be changed without reloading the page.
 */
package com.daldenia.app.activitybar.model;

import java.io.Serializable;

/**
 * An activity template: its cover, title, time span and how often shops used it.
 */
public class ActiveListInfo implements Serializable {

    private String uuid;
    private String title;
    private String template_cover_img;
    private long start_time;
    private long end_time;
    private int copy_num;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getTemplate_cover_img() {
        return template_cover_img;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getCopy_num() {
        return copy_num;
    }

    public void setCopy_num(int copy_num) {
        this.copy_num = copy_num;
    }
}
