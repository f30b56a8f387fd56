/*
 * Runs a list of URL interceptors in the order they were added and stops at the first that returns
 * true. It falls back to a single next interceptor only when none of them does. The chain is built
 * through InterceptorChainBuilder.
 */
package app.route;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截器链
 */
public class InterceptorChain implements Interceptor {
    List<Interceptor> interceptors;

    private InterceptorChain(InterceptorChainBuilder builder) {
        this.interceptors = builder.interceptors;
    }

    /**
     * Every listed interceptor and the fallback are called with a null next, so none of them
     * passes control further. Example: with [A, B], where A returns false and B returns true, the
     * result is true and next is never called; if both return false, next decides. An empty url
     * returns false without calling anyone.
     */
    @Override
    public boolean intercept(InterceptorContext interceptorContext, String url, String parameter, Interceptor next) {
        if (TextUtils.isEmpty(url)) {
            // url不能为空
            return false;
        }

        boolean bIntercepted = false;
        // 先处理私有拦截器列表
        for (Interceptor interceptor : interceptors) {
            bIntercepted = interceptor.intercept(interceptorContext, url, parameter, null);
            if (bIntercepted) {
                break;
            }
        }

        if ((!bIntercepted) && (next != null)) {
            // 如果私有拦截器列表未被拦截, 则转交路由拦截器
            bIntercepted = next.intercept(interceptorContext, url, parameter, null);
        }

        return bIntercepted;
    }

    public static class InterceptorChainBuilder {
        /**
         * Starts empty; build hands this same list object to the chain.
         */
        List<Interceptor> interceptors = new ArrayList<>();

        public InterceptorChainBuilder addInterceptor(Interceptor interceptor) {
            if (this.interceptors == null) {
                throw new IllegalStateException("interceptors == null");
            }
            this.interceptors.add(interceptor);

            return this;
        }

        public InterceptorChain build() {
            return new InterceptorChain(this);
        }
    }

}
