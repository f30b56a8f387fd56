/*
 * Event holding an int code handed to BaseEvent and an optional tab position, which stays zero
 * unless given.
 */
package com.quarinex.tool.event;

import app.event.BaseEvent;

public class TabChangeEvent extends BaseEvent {

    public int position;
    public TabChangeEvent(int what) {
        super(what);
    }

    public TabChangeEvent(int what, int position) {
        super(what);
        this.position = position;
    }

}
