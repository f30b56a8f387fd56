package com.quarinex.monitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Page and action tracking. Screens report each entry (usually from onResume) with
 * onMonitorEnter and each tracked action with onMonitorMethod. The arguments name the reporting
 * object, its class, the method that reports, that method's arguments, and the tracking fields:
 * event id, business type, sku, value, share key and the refer URL the screen was opened with.
 * Every event is logged and kept in a short in-memory history.
 */
public final class Monitor {

    public static final String TAG = "Monitor";
    public static final String TYPE_ENTER = "enter";
    public static final String TYPE_METHOD = "method";
    /**
     * How many events the history keeps; older ones are dropped first.
     */
    public static final int MAX_EVENTS = 200;

    private static final List<Event> events = new ArrayList<>();

    private Monitor() {
    }

    /**
     * One tracked event.
     */
    public static class Event {
        public final String type;
        public final String className;
        public final String methodName;
        public final Object[] args;
        public final String pageParam;
        public final String eventId;
        public final String businessType;
        public final String skuId;
        public final String value;
        public final String shareKey;
        public final String referUrl;
        public final long time;

        public Event(String type, String className, String methodName, Object[] args, String pageParam,
                     String eventId, String businessType, String skuId, String value, String shareKey,
                     String referUrl) {
            this.type = type;
            this.className = className;
            this.methodName = methodName;
            this.args = args;
            this.pageParam = pageParam;
            this.eventId = eventId;
            this.businessType = businessType;
            this.skuId = skuId;
            this.value = value;
            this.shareKey = shareKey;
            this.referUrl = referUrl;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(type).append(' ').append(className).append('.').append(methodName);
            append(sb, "page", pageParam);
            append(sb, "event", eventId);
            append(sb, "biz", businessType);
            append(sb, "sku", skuId);
            append(sb, "value", value);
            append(sb, "share", shareKey);
            append(sb, "refer", referUrl);
            return sb.toString();
        }

        private static void append(StringBuilder sb, String key, String v) {
            if (v != null && v.length() > 0) {
                sb.append(' ').append(key).append('=').append(v);
            }
        }
    }

    /**
     * Reports that a screen was entered.
     */
    public static void onMonitorEnter(Object target, String className, String ownerClassName, String methodName,
                                      boolean isStatic, Object[] args, Class[] paramTypes, Class returnType,
                                      int flags, String pageParam, String eventId, String businessType,
                                      String skuId, String value, String shareKey, String referUrl) {
        record(new Event(TYPE_ENTER, className, methodName, args, pageParam, eventId, businessType, skuId, value,
                shareKey, referUrl));
    }

    /**
     * Reports a tracked action on a screen.
     */
    public static void onMonitorMethod(Object target, String className, String ownerClassName, String methodName,
                                       boolean isStatic, Object[] args, Class[] paramTypes, Class returnType,
                                       int flags, String pageParam, String eventId, String businessType,
                                       String skuId, String value, String shareKey, String referUrl) {
        record(new Event(TYPE_METHOD, className, methodName, args, pageParam, eventId, businessType, skuId, value,
                shareKey, referUrl));
    }

    /**
     * The recorded events, oldest first.
     */
    public static List<Event> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    public static void clear() {
        synchronized (events) {
            events.clear();
        }
    }

    private static void record(Event event) {
        synchronized (events) {
            events.add(event);
            if (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
        }
        Log.i(TAG, event.toString());
    }
}
