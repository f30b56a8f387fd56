package com.quarinex.template.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A CMS module as the page JSON gives it: its module id (which is also its view type) and type
 * name, its ids, whether it is switched on, a title and its entries. mode and index are set by the screen that
 * shows it (edit mode, position on the page).
 */
public class CmsBaseModel implements CmsModel {

    private int moduleId;
    private String type;
    private String _id;
    private String originId;
    private boolean enable = true;
    private String title;
    private List<CmsItem> items = new ArrayList<>();
    private int mode;
    private int index;

    @Override
    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public int getViewType() {
        return moduleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CmsItem> getItems() {
        return items;
    }

    public void setItems(List<CmsItem> items) {
        this.items = items != null ? items : new ArrayList<CmsItem>();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
