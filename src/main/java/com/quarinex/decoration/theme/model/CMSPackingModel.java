package com.quarinex.decoration.theme.model;

import com.quarinex.template.model.CmsModel;

/**
 * One row of the page editor: a CMS module with whether it is shown, can be switched off and can
 * be edited.
 */
public class CMSPackingModel {

    private CmsModel cmsData;
    private boolean enable;
    private boolean isSwitchable;
    private boolean edit;
    private String desc;

    public CmsModel getCmsData() {
        return cmsData;
    }

    public void setCmsData(CmsModel cmsData) {
        this.cmsData = cmsData;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSwitchable() {
        return isSwitchable;
    }

    public void setIsSwitchable(boolean isSwitchable) {
        this.isSwitchable = isSwitchable;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
