/*
 * Keeps process-wide registries of BaseChatView instances keyed by their class: one slot per class
 * for a single shared instance, and one growing list per class for many. All state lives in two
 * static maps, so every caller sees the same entries until removeSingleton, removeList or
 * removeAll clears that class.
 */
package app.api2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelRegistry {

    /**
     * Holds at most one instance per class; putSingleton overwrites any earlier entry for the same
     * class.
     */
    private static Map<Class<? extends BaseChatView>, BaseChatView> singletons = new HashMap<>();
    /**
     * Lists are created lazily by addToList, and getList returns the stored list object itself, so
     * changes a caller makes to it show up here.
     */
    private static Map<Class<? extends BaseChatView>, List<BaseChatView>> lists = new HashMap<>();

    public static <T extends BaseChatView> T getSingleton(Class<T> cls) {
        if (cls != null && singletons.containsKey(cls)) {
            // The cast is unchecked, so a value stored under cls that is not a T fails only where
            // the caller uses it as T; a null or unknown cls yields null.
            return (T) singletons.get(cls);
        }
        return null;
    }

    public static <T extends BaseChatView> List<T> getList(Class<T> cls) {
        if (cls != null && lists.containsKey(cls)) {
            return (List<T>) (List) lists.get(cls);
        }
        return null;
    }

    public static void putSingleton(Class<? extends BaseChatView> cls, BaseChatView m) {
        if (m != null && cls != null) {
            singletons.put(cls, m);
        }
    }

    public static void addToList(Class<? extends BaseChatView> cls, BaseChatView m) {
        if (m != null && cls != null) {
            if (lists.containsKey(cls)) {
                // Duplicates are not filtered, so adding the same view twice stores it twice.
                lists.get(cls).add(m);
            } else {
                List<BaseChatView> list = new ArrayList<>();
                list.add(m);
                lists.put(cls, list);
            }
        }
    }

    public static void removeSingleton(Class<? extends BaseChatView> cls) {
        if (singletons.containsKey(cls)) {
            singletons.remove(cls);
        }
    }

    public static void removeList(Class<? extends BaseChatView> cls) {
        if (lists.containsKey(cls)) {
            lists.remove(cls);
        }
    }

    public static void removeAll(Class<? extends BaseChatView> cls) {
        removeSingleton(cls);
        removeList(cls);
    }
}
