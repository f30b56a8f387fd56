/*
 * URL interceptor contract: intercept returns true once handled, optionally passing control
 * onward; the context supplies an Android Context.
 */
package app.route;

import android.content.Context;

import app.core.BaseContext;

public interface Interceptor {

    interface InterceptorContext extends BaseContext {
        Context provideContext();
    }

    /**
     * @param next 拦截器链中的下一个拦截器，可以为空，为空则不调用后续拦截器
     */
    boolean intercept(InterceptorContext interceptorContext, String url, String extend, Interceptor next);
}
