package com.quarinex.decoration.marketing.event;

import com.quarinex.decoration.marketing.model.TagDataBean;

import java.util.List;

/**
 * Posted by the tag screen with the tags the user chose.
 */
public class ChooseTagEvent {
    private List<TagDataBean> resultList;

    public List<TagDataBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<TagDataBean> resultList) {
        this.resultList = resultList;
    }
}
