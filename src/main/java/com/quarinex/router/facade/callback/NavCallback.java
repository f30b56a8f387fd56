package com.quarinex.router.facade.callback;

import com.quarinex.router.facade.Postcard;

/**
 * Told whether a path was found. A caller that passes one also takes the lost case itself: the
 * degrade service is not called then.
 */
public abstract class NavCallback {
    public void onFound(Postcard postcard) {
    }

    public void onLost(Postcard postcard) {
    }
}
