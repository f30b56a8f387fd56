package com.quarinex.router.facade.template;

import android.content.Context;

/**
 * A route target that is an object, not a screen. The router creates one instance per class and
 * calls init once with the application context.
 */
public interface IProvider {
    void init(Context context);
}
