/*
 * Helpers that turn a CMS code into a fetch URL and parse JSON with Gson, including finding the
 * generic type argument of a class so a response can be parsed into that type. resolveTypeArgument
 * looks first at the generic superclass, then at a generic interface, and falls back to
 * Object.class.
 */
package app.cms;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CmsJsonUtils {

    public static String buildCmsUrl(String cmsCode) {
        if (TextUtils.isEmpty(cmsCode)) {
            return "";
        }
        String code = cmsCode.toLowerCase();
        if (code.matches("^https?://.+")) {
            return cmsCode;
        }
        return String.format("https://cms.example/publish/%s.json", cmsCode);
    }

    public static Type getTypeArgument(Class<?> objClass) {
        return resolveTypeArgument(objClass, 0, 0);
    }

    /**
     * Example: for class Foo extends Base<String, Integer>, index 1 returns Integer; an index
     * outside the superclass arguments falls through to the interface lookup, and when nothing
     * matches Object.class is returned instead of an exception.
     */
    public static Type resolveTypeArgument(Class<?> objClass, int superClazz, int interf) throws IndexOutOfBoundsException {
        Type superType = objClass.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            ParameterizedType paramType = (ParameterizedType) superType;
            Type[] typeArray = paramType.getActualTypeArguments();
            if (superClazz < typeArray.length && superClazz >= 0) {
                return typeArray[superClazz];
            }
        }

        // the interface is picked by the first index, its type argument by the second
        Type[] interfaceTypes = objClass.getGenericInterfaces();
        if (null != interfaceTypes && superClazz < interfaceTypes.length && superClazz >= 0) {
            superType = interfaceTypes[superClazz];
        }

        if (superType instanceof ParameterizedType) {
            ParameterizedType paramType = (ParameterizedType) superType;
            Type[] typeArray = paramType.getActualTypeArguments();
            if (interf < typeArray.length && interf >= 0) {
                return typeArray[interf];
            }
        }
        return Object.class;
    }

    /**
     * A new Gson instance is built on each call; malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static <T> T fromJson2(String json, Class<T> t) {
        Gson gson = new Gson();
        return gson.fromJson(json, t);
    }

    /**
     * Pair this with the Type from getTypeArgument when the target type is generic and a Class
     * cannot express it.
     */
    public static <T> T fromJsonType(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
}
