/*
 * Turns WeChat SDK callbacks into app events: each pay response is posted on the event bus as a
 * WxPayEvent carrying the response's error code, and incoming requests are ignored.
 */
package com.quarinex.appcashier.wxapi;

import com.quarinex.appcashier.eventbus.WxPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.event.EventBusHelper;

import monitor.MonitorResponse;

public class WxPayEventHandler implements IWXAPIEventHandler,MonitorResponse {

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay-command responses produce an event; any other response type is dropped without
        // notice.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBusHelper.post(new WxPayEvent(baseResp.errCode));
        }
    }

}
