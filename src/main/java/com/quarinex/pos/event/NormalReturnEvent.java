package com.quarinex.pos.event;

/**
 * A change to the normal-return list: type says what (e.g. 2/3/4 a product's batches chosen on
 * add/change/edit, 5/6/7 the same for a gift), object carries the product.
 */
public class NormalReturnEvent {

    private int type;
    private Object object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
