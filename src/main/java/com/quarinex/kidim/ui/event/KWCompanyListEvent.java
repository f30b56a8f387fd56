/*
 * Event reporting a company picked from the company list. It carries the company's list position
 * and its KWCompany object along with the message type; both fields are public and can also be
 * read through getters.
 */
package com.quarinex.kidim.ui.event;

import com.quarinex.kidim.model.KWCompany;

import app.event.BaseEvent;

/**
 * 公司列表页面事件
 */

public class KWCompanyListEvent extends BaseEvent {
    public int mSelectPosition;// 选择的是哪一个
    public KWCompany mSelectKwCompany;

    public KWCompanyListEvent(int mMsgType, int selectPosition, KWCompany kwCompany) {
        super(mMsgType);
        this.mSelectPosition = selectPosition;
        this.mSelectKwCompany = kwCompany;
    }

    public KWCompany getSelectKwCompany() {
        return mSelectKwCompany;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }
}
