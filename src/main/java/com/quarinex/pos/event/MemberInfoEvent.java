package com.quarinex.pos.event;

import com.quarinex.pos.model.MemberLoginInfo;

/**
 * The member of a recalled or original order was found; the return screen shows it in its header.
 */
public class MemberInfoEvent {

    public MemberLoginInfo info;

    public MemberLoginInfo getInfo() {
        return info;
    }

    public void setInfo(MemberLoginInfo info) {
        this.info = info;
    }
}
