/*
 * Carries an action code plus the chosen company and its list position, set at construction and
 * read through public fields or getters.
 */
package com.quarinex.bbkf.ui.event;

import com.quarinex.bbkf.model.KWCompany;

import app.event.BaseEvent;

public class KWCompanyListEvent extends BaseEvent {

    public int mSelectPosition;
    public KWCompany mSelectKwCompany;

    public KWCompanyListEvent(int action, int selectPosition, KWCompany selectKwCompany ) {
        super(action);
        mSelectPosition = selectPosition;
        mSelectKwCompany = selectKwCompany;
    }

    public KWCompany getSelectKwCompany() {
        return mSelectKwCompany;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }
}
