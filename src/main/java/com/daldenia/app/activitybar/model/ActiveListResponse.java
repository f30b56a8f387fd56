/*
 * Wraps one page of templates; list may be null, which ActiveBarPresenter treats as an empty page.
 */
package com.daldenia.app.activitybar.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of activity templates.
 */
public class ActiveListResponse implements Serializable {

    private List<ActiveListInfo> list;

    public List<ActiveListInfo> getList() {
        return list;
    }
}
