package com.quarinex.pos.event;

/**
 * The server lost the cart (code 12311): source "1" reloads the sale, "0" the normal return.
 */
public class InitShopCarEvent {

    public String source;

    public InitShopCarEvent(String source) {
        this.source = source;
    }
}
