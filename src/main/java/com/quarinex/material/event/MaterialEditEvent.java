package com.quarinex.material.event;

/**
 * A product material was created, changed or deleted; lists of product materials reload.
 */
public class MaterialEditEvent {

    public String materialId;

    public MaterialEditEvent(String materialId) {
        this.materialId = materialId;
    }
}
