/*
 * Event that carries a set of strings along with the hash code passed to BaseEvent; the
 * constructor stores the given set by reference.
 */
package com.quarinex.screen.event;

import app.event.BaseEvent;

import java.util.Set;

public class LSPickToH5Event extends BaseEvent {

    public Set<String> goodList;

    public LSPickToH5Event(int hashCode, Set<String> goodSet) {
        super(hashCode);
        this.goodList = goodSet;

    }

    public Set<String> getGoodList() {
        return goodList;
    }

    public void setGoodList(Set<String> goodList) {
        this.goodList = goodList;
    }
}
