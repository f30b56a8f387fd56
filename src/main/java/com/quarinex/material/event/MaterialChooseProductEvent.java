package com.quarinex.material.event;

import com.quarinex.material.model.Material;

import app.event.BaseEvent;
import nr.ShareHelper;

/**
 * A product view asks its page to pick a product for the material, then share it the given way.
 */
public class MaterialChooseProductEvent extends BaseEvent {

    public Material material;
    public ShareHelper.ShareType shareType;

    public MaterialChooseProductEvent(int eventid, Material material, ShareHelper.ShareType shareType) {
        super(eventid);
        this.material = material;
        this.shareType = shareType;
    }
}
