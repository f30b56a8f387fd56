package net;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns an answer body into the type a callback asks for: the callback's type argument for
 * ApiClient.HttpCallback, found on its class or the classes it extends; a String when it names none.
 */
public class ResponseParser {

    public Object parse(String body, ApiClient.HttpCallback<?> callback) {
        Type type = typeOf(callback == null ? null : callback.getClass());
        if (type == null || type == String.class || type == Object.class) {
            return body;
        }
        return JSON.parseObject(body, type);
    }

    static Type typeOf(Class<?> cls) {
        while (cls != null && cls != Object.class) {
            Type found = argumentOf(cls.getGenericSuperclass());
            if (found != null) {
                return found;
            }
            for (Type t : cls.getGenericInterfaces()) {
                found = argumentOf(t);
                if (found != null) {
                    return found;
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    private static Type argumentOf(Type t) {
        if (!(t instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType p = (ParameterizedType) t;
        if (!(p.getRawType() instanceof Class)
                || !ApiClient.HttpCallback.class.isAssignableFrom((Class<?>) p.getRawType())) {
            return null;
        }
        Type arg = p.getActualTypeArguments()[0];
        return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
    }
}
