/*
 * Fetches a page of chat history for one conversation and feeds it into the list adapter, the
 * pull-to-load list view and the callback. Collaborators and conversation ids are injected through
 * setters, and the fields used must be set before loadHistoryMessages, since it and its response
 * callback use them without null checks. Each returned message is tagged with direction, received
 * status, target and scene before the adapter is cleared, appended or prepended. Every outcome
 * calls listView.finishLoading, and every outcome except an empty businessKey also calls
 * selectorDelegate.finishLoading.
 */
package chat.list;

import android.os.Handler;
import android.text.TextUtils;

import com.quarinex.kidim.R;
import com.quarinex.kidim.model.ChatComOutMsgResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.view.ChatPullToLoadMoreListView;
import com.quarinex.component.function.net.KidException;

import java.util.List;

import app.chat.list.BaseMsgAdapter;
import app.chat.api.ChatListView;
import app.chat.model.ChatQueryParams;
import app.chat5.ChatManager;
import app.im.message.ChatMsgUtils;
import chat.api.ChatApi;
import net.ResponseCallback;

public class ChatMsgListController {

    public ChatListScroller chatWidget;
    public ChatListView activityHandler;
    public ChatListCallback selectorDelegate;
    public Handler handler;

    // 会话id
    public String chatTargetId;
    // 会话场景类型
    public String sceneType;

    public BaseMsgAdapter<ChatMsg> adapter;

    public ChatPullToLoadMoreListView listView;
    public ChatApi chatHttpService;

    public void setKwimBaseChatWiget(ChatListScroller chatWidget) {
        this.chatWidget = chatWidget;
    }

    public void setKwimSelectorDelegate(ChatListCallback selectorDelegate) {
        this.selectorDelegate = selectorDelegate;
    }

    public void setiChatActivityHandler(ChatListView activityHandler) {
        this.activityHandler = activityHandler;
    }

    public void setmAdapter(BaseMsgAdapter<ChatMsg> adapter) {
        this.adapter = adapter;
    }

    public void setmChatHttpService(ChatApi chatHttpService) {
        this.chatHttpService = chatHttpService;
    }

    public void setmChatPullToLoadMoreListView(ChatPullToLoadMoreListView listView) {
        this.listView = listView;
    }

    public void setmChatTargetID(String mChatTargetID) {
        this.chatTargetId = mChatTargetID;
    }

    public void setmHandler(Handler handler) {
        this.handler = handler;
    }

    public void setmSceneType(String mSceneType) {
        this.sceneType = mSceneType;
    }


    // 请求聊天记录
    public void loadHistoryMessages(final boolean isRefresh, String businessKey, String lastMsgMaxId, int localMsgCount,
                                    final boolean appendAtEnd, String lastMsgMinId) {
        // With no business key no request is sent; only the list view's loading state is ended,
        // and the callback is not notified.
        if (TextUtils.isEmpty(businessKey)) {
            listView.finishLoading(0);
            return;
        }
        final ChatQueryParams params = new ChatQueryParams();
        // 消息id区间
        params.setMinId(lastMsgMinId);
        params.setMaxId(lastMsgMaxId);
        params.setBusinessKey(businessKey);
        params.setFromUserId(ChatManager.getInstance().getUserId());
        // 单次拉取数量
        params.setLimit(localMsgCount);
        params.setIgnoreCount(false);

        params.setSceneType(sceneType);
        // 消息顺序
        params.setSort(1);
        chatHttpService.pushComOutMsg(params, new ResponseCallback<ChatComOutMsgResponse>() {
            @Override
            public void onFail(KidException ke) {
                listView.finishLoading(0);
                selectorDelegate.finishLoading();
            }

            @Override
            public void onSuccess(ChatComOutMsgResponse response) {
                // A success flag with missing content, result or rows container is treated as a
                // failure below.
                if (response.getSuccess() && response.getContent() != null && response.getContent().getResult() != null) {
                    final List<ChatMsg> rows = response.getContent().getResult().getRows();
                    String lastPacketId = "";
                    if (rows != null && rows.size() > 0) {
                        final String userId = ChatManager.getInstance().getUserId();
                        for (ChatMsg msg : rows) {
                            // 1 marks a message sent by the current user, 0 one received from the
                            // peer.
                            msg.msgChannel = TextUtils.equals(userId, msg.fromUserID) ? 1 : 0;

                            msg.msgReceivedStatus = 1;

                            // 场景类型为15时 targetId 取 fromUserId
                            if (TextUtils.equals(sceneType, "15")) {
                                msg.targetUserID = msg.fromUserID;
                            } else {
                                msg.targetUserID = chatTargetId;
                            }
                            msg.sceneType = sceneType;


                            if (!TextUtils.isEmpty(chatTargetId) && msg.msgChannel == 0) { // 接收
                                // Overwritten on each received message, so it ends as the packet
                                // id of the last received row in list order.
                                lastPacketId = msg.getMsgPacketId();
                            }
                        }

                        if (!TextUtils.isEmpty(lastPacketId)) {
                            // One read receipt covers the whole page, keyed by that last received
                            // packet id.
                            ChatMsgUtils.sendReadReceipt(params, chatTargetId, lastPacketId);
                        }

                        // Clearing happens only when rows were returned, so an empty refresh
                        // leaves existing items in place.
                        if (isRefresh) {
                            adapter.clearDatas(true);
                        }
                    }

                    // 添加回调，拿到数据
                    selectorDelegate.updateMessages(rows, isRefresh);

                    // Appending puts rows after existing items; otherwise they go in front, as
                    // when older history is loaded.
                    if (appendAtEnd) {
                        adapter.addDatas(rows, true);
                    } else {
                        adapter.prependDatas(rows);
                    }
                    int addHeight = 0;
                    if (rows != null && rows.size() > 0) {
                        int size = rows.size();
                        // 相邻两条聊天记录超过5分钟就显示时间线否则不显示，若不显示时间线删除相应高度
                        ChatMsg item = (ChatMsg) adapter.getItem(size);
                        ChatMsg item2 = (ChatMsg) adapter.getItem(size - 1);
                        long m = item.date;
                        long m2 = item2.date;
                        long m3 = m - m2;
                        // 300000 ms is five minutes; for example dates 1,000,000 and 800,000
                        // differ by 200,000, so addHeight becomes the time-line height passed to
                        // finishLoading.
                        if (m3 <= 300000) {
                            addHeight = ChatManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.chat_time_line_height);
                        }
                        listView.finishLoading(addHeight);
                    } else {
                        listView.finishLoading(addHeight);
                    }
                    chatWidget.resetTranscriptMode();

                    // Parsed as isRefresh or (appendAtEnd with rows), so a refresh scrolls to the
                    // bottom even when empty; the 200 ms delay lets the adapter change apply
                    // first.
                    if (isRefresh || appendAtEnd && rows != null && rows.size() > 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activityHandler.setSelectionToBottom(false);
                            }
                        }, 200);
                    }

                    if (rows != null && rows.size() > 0) {
                        selectorDelegate.appendNewMessages(rows);
                    }
                    selectorDelegate.finishLoading();
                } else {
                    // msg stays null when the call succeeded but content was missing.
                    String msg = null;
                    if (!response.getSuccess()) {
                        msg = response.getMsg();
                    }
                    // Routed through onFail so both loading states end the same way as a network
                    // failure.
                    onFail(new KidException(msg));
                }
            }

        });
    }


}
