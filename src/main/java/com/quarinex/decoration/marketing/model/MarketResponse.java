/*
 * Serializable, generic activity record that names the object it concerns and carries a payload of
 * caller-chosen type T. Times are kept here as strings, whereas the seckill and group-buying beans
 * hold longs. Because T is erased at runtime, whatever deserialises this must be given the full
 * parameterized type to build activity_data as T rather than a generic map.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * An activity record: the object (goods) it is about and its activity data.
 */
public class MarketResponse<T> implements Serializable {

    private String object_id;
    private String object_name;
    private String object_sn;
    private String name;
    private String activity_key;
    /**
     * Typed only by the caller's choice of T. Nothing here checks that activity_key matches the
     * kind of payload stored.
     */
    private T activity_data;
    /**
     * A String, while SecKillGoods and GroupBuyingResponse keep start_time as long, so moving a
     * value between them needs conversion by the caller.
     */
    private String start_time;
    private String end_time;

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getObject_name() {
        return object_name;
    }

    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }

    public String getObject_sn() {
        return object_sn;
    }

    public void setObject_sn(String object_sn) {
        this.object_sn = object_sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivity_key() {
        return activity_key;
    }

    public void setActivity_key(String activity_key) {
        this.activity_key = activity_key;
    }

    public T getActivity_data() {
        return activity_data;
    }

    public void setActivity_data(T activity_data) {
        this.activity_data = activity_data;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
