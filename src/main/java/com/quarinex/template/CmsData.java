/*
 * Holds what CmsDataParser produces: the page info and the module list. The list starts empty, so
 * a page without modules gives an empty list; setList can still store null, which Cms4Adapter's
 * item count checks for.
 */
package com.quarinex.template;

import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.style.PageInfoEntity;

import java.util.ArrayList;

/**
 * A parsed CMS page: its page info and its modules in page order.
 */
public class CmsData {

    private PageInfoEntity pageInfoEntity;
    private ArrayList<CmsModel> list = new ArrayList<>();

    public PageInfoEntity getPageInfoEntity() {
        return pageInfoEntity;
    }

    public void setPageInfoEntity(PageInfoEntity pageInfoEntity) {
        this.pageInfoEntity = pageInfoEntity;
    }

    public ArrayList<CmsModel> getList() {
        return list;
    }

    public void setList(ArrayList<CmsModel> list) {
        this.list = list;
    }
}
