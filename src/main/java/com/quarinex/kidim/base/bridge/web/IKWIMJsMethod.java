/*
 * Four page commands, each given the calling Context and a Bundle; KWIMJsHandler implements them
 * and reads its string inputs from named keys in that Bundle.
 */
package com.quarinex.kidim.base.bridge.web;

import android.content.Context;
import android.os.Bundle;

import monitor.MonitorResponse;

public interface IKWIMJsMethod extends MonitorResponse {
    void kwIMAddGroupChatMember(Context context, Bundle bundle);

    void kwIMBroadcastMessage(Context context, Bundle bundle);

    void kwIMCreatGroupChat(Context context, Bundle bundle);

    void kwIMImmediatelyBroadcastMessage(Context context, Bundle bundle);
}
