/*
 * Single-method callback, so a method reference can implement it, as HandlerRegistry does.
 */
package app.im.message;

import android.content.res.Resources;

public interface ResourceHandler {

    void bindResources(Object message, Resources resources);
}
