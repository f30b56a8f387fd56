package com.quarinex.material.event;

import com.quarinex.material.model.Material;

import app.event.BaseEvent;

/**
 * A material was picked on the detail page; the event id is the provideId() of the category page
 * that opened it.
 */
public class MaterialEvent extends BaseEvent {

    public Material material;

    public MaterialEvent(int eventid, Material material) {
        super(eventid);
        this.material = material;
    }
}
