/*
 * Carries out page commands that arrive as Bundles of strings: each method returns quietly when a
 * required key is empty, then either hands the raw data string to another screen or parses it with
 * fastjson and calls a service. The add-member and immediate mass-send paths are asynchronous, so
 * their outcomes surface later through the captured Context as toasts, an event, a finished
 * Activity or an opened mass list, never as return values.
 */
package com.quarinex.kidim.base.bridge.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.chat.ChatSdk;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.bi.groupchat.event.KWGroupMemberChangeEvent;
import com.quarinex.kidim.bi.renlaza.activity.KWMassListActivity;
import com.quarinex.kidim.bi.renlaza.activity.KWRenlazaActivity;
import com.quarinex.kidim.bi.renlaza.model.KWGroupSendResponse;
import com.quarinex.kidim.bi.renlaza.model.KWMassChatMsg;

import app.event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import monitor.MonitorResponse;

import app.api2.ModelRegistry;

import app.group.GroupChatView;
import app.group.GroupModel;

import logging.Logger;

import net.ApiClient;
import net.ResponseCallback;

import app.device.ToastUtils;

import app.chat.store.MassChatStore;

import renlaza.MassSendRequest;

import app.oblevik.MassSendApi;

import app.im.model.UserIdentity;

public class KWIMJsHandler implements IKWIMJsMethod, MonitorResponse {
    @Override
    public void kwIMAddGroupChatMember(final Context context, Bundle bundle) {
        // Needs both imgroupbk and imgroupmembers non-empty; the members string is parsed as a
        // JSON array of UserIdentity. A parse error is logged and treated like an empty list, so
        // bad JSON ends the call with no request and no message to the page.
        final String kwImGroupBk = bundle.getString("imgroupbk");
        if (!TextUtils.isEmpty(kwImGroupBk)) {
            String imGroupMembers = bundle.getString("imgroupmembers");
            if (!TextUtils.isEmpty(imGroupMembers)) {
                List<UserIdentity> uidList = null;
                try {
                    uidList = JSON.parseArray(imGroupMembers, UserIdentity.class);
                } catch (Throwable th) {
                    Logger.logError("igggggggggg", th);
                }
                if (uidList != null && !uidList.isEmpty()) {
                    ModelRegistry.getSingleton(GroupModel.class).changeGroupAvatar(kwImGroupBk, uidList, new ResponseCallback<String>() {
                        @Override
                        public void onFail(KidException e) {
                            super.onFail(e);
                            // On failure the screen stays open and an error toast is shown for e.
                            ToastUtils.showErrorToast(context, e);
                        }

                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                            // A KWGroupMemberChangeEvent(0) goes to EventBusHelper.register before
                            // the screen is finished, and finishing happens only when context is
                            // an Activity.
                            EventBusHelper.register(new KWGroupMemberChangeEvent(0));
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                            Logger.logInfo("邀请群成员添加成功");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void kwIMBroadcastMessage(Context context, Bundle bundle) {
        // The data string is not parsed here; KWRenlazaActivity receives it as is, and an empty or
        // missing value opens nothing.
        String data = bundle.getString("data");
        if (!TextUtils.isEmpty(data)) {
            KWRenlazaActivity.startActivity(context, data);
        }
    }

    @Override
    public void kwIMCreatGroupChat(Context context, Bundle bundle) {
        // Same pattern as kwIMBroadcastMessage: the raw data string goes unparsed to the
        // GroupChatView singleton's openGroupChat.
        String data = bundle.getString("data");
        if (!TextUtils.isEmpty(data)) {
            ModelRegistry.getSingleton(GroupChatView.class).openGroupChat(context, data);
        }
    }

    @Override
    public void kwIMImmediatelyBroadcastMessage(final Context context, Bundle bundle) {
        // Sends at once: data is parsed as KWIMJSRenlazaModel, and a null model or a missing or
        // empty broadcastUsers list ends the call with nothing sent.
        String data = bundle.getString("data");
        if (!TextUtils.isEmpty(data)) {
            KWIMJSRenlazaModel jsRenlazaModel = JSON.parseObject(data, KWIMJSRenlazaModel.class);
            if (jsRenlazaModel != null) {
                List<KWIMJSRenlazaModel.BroadcastUser> list = jsRenlazaModel.getBroadcastUsers();
                if (list != null && list.size() > 0) {
                    // Each BroadcastUser becomes one MassTargetId with the same userName and
                    // userId, in list order; two users in, two targets out.
                    List<MassSendRequest.MassTargetId> targetIds = new ArrayList<>();
                    for (KWIMJSRenlazaModel.BroadcastUser broadcastUser : list) {
                        MassSendRequest.MassTargetId targetId = new MassSendRequest.MassTargetId();
                        targetId.setUserName(broadcastUser.getUserName());
                        targetId.setUserId(broadcastUser.getUserId());
                        targetIds.add(targetId);
                    }
                    MassSendApi api = new MassSendApi();
                    MassSendRequest request = new MassSendRequest();
                    // The sender is the ChatSdk's current user id with type "0"; gid, groupSendId
                    // and sceneType are copied unchanged from the parsed model.
                    request.setFromUserId(ChatSdk.getInstance().getUserId());
                    request.setFromUserType("0");
                    request.setGId(jsRenlazaModel.getGid());
                    request.setGroupSendId(jsRenlazaModel.getGroupSendId());
                    request.setTargetIdList(targetIds);
                    request.setSceneType(jsRenlazaModel.getSceneType());
                    api.sendGroupSend(request, new ApiClient.HttpCallback<KWGroupSendResponse>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFail(KidException error) {
                            Logger.logError("masssssssss:群发异常", error);
                            // The error is logged first; a null error then shows an empty toast.
                            ToastUtils.showMessage(context, error != null ? error.getMessage() : "");
                        }

                        @Override
                        public void onSuccess(KWGroupSendResponse response) {
                            if (response != null) {
                                // Only code 0 counts as success; any other code becomes a
                                // KidException built from response.getMessage() and goes through
                                // onFail, so it is logged and toasted like a transport failure.
                                if (response.getCode() == 0) {
                                    KWGroupSendResponse.GroupSendInfo result = null;
                                    KWGroupSendResponse.GroupSendContent content = response.getContent();
                                    if (content != null) {
                                        result = content.getResult();
                                    }
                                    // A code-0 response with no content or no result still logs
                                    // success and opens the mass list, but stores nothing locally.
                                    if (result != null) {
                                        KWMassChatMsg massChatMsg = new KWMassChatMsg();
                                        massChatMsg.setId(result.getId());
                                        massChatMsg.setContactNum(result.getContactNum());
                                        massChatMsg.setToUserIds(result.getToUserIds());
                                        massChatMsg.setToUserNames(result.getToUserNames());
                                        massChatMsg.setGroupSendName(result.getGroupSendName());
                                        massChatMsg.setGroupSendId(result.getGroupSendId());
                                        massChatMsg.setMsgContent(result.getMsgContent());
                                        // Names differ between the two types: msgType maps to
                                        // contentType and nowTime to date, while sceneType is set
                                        // through the public field.
                                        massChatMsg.setContentType(result.getMsgType());
                                        massChatMsg.setDate(result.getNowTime());
                                        massChatMsg.setAppCode(result.getAppCode());
                                        massChatMsg.sceneType = result.getSceneType();
                                        MassChatStore.getInstance().saveMessage(massChatMsg);
                                    }
                                    Logger.logInfo("masssssssss:群发成功");
                                    KWMassListActivity.launchMassList(context);
                                    return;
                                }
                                onFail(new KidException(response.getMessage()));
                                return;
                            }
                            // A null response is logged as a warning, then reported through onFail
                            // with a KidException built without arguments.
                            Logger.logWarning("masssssssss:群发异常 kwGroupSendResponse==null");
                            onFail(new KidException());
                        }
                    });
                }
            }
        }
    }
}
