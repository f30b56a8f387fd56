/*
 * Loads a page of chat history from the server and merges it into the chat list. Every
 * collaborator is injected through a setter and must be set before loadMessages runs, since the
 * response callback uses the list view, adapter, handler, scroller and both view callbacks. Each
 * returned message is tagged with direction, target and scene, and one read receipt is sent for
 * the page. The rows are then placed at the end or start of the adapter, and the list's loading
 * header is closed, with extra padding when two adjacent dates are close.
 */
package app.chat4;

import android.os.Handler;
import android.text.TextUtils;

import app.app.info.ChatTypeResolver;
import app.chat.ChatSdk;
import app.im.bridge.ImMessageUtils;
import app.chat.model.MessageQuery;
import net.ResponseCallback;
import chat.adapter2.BaseChatAdapter;
import app.chat.api.ChatListView;
import chat.api2.ChatApiClient;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.model.ChatComOutMsgResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.view.ChatPullToLoadMoreListView;

import java.util.List;

public class ChatMessagePresenter {

    public ChatMessageView selectorDelegate;
    public ChatPullToLoadMoreListView listView;
    public BaseChatAdapter<ChatMsg> adapter;
    public Handler handler;
    public ChatApiClient chatHttpService;
    public String targetId;
    public String sceneType;
    public ListScroller chatWidget;
    public ChatListView activityHandler;

    public void setKwimSelectorDelegate(ChatMessageView selectorDelegate) {
        this.selectorDelegate = selectorDelegate;
    }

    public void setmChatPullToLoadMoreListView(ChatPullToLoadMoreListView listView) {
        this.listView = listView;
    }

    public void setmAdapter(BaseChatAdapter<ChatMsg> adapter) {
        this.adapter = adapter;
    }

    public void setmHandler(Handler handler) {
        this.handler = handler;
    }

    public void setmSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setiChatActivityHandler(ChatListView activityHandler) {
        this.activityHandler = activityHandler;
    }

    public void setmChatTargetID(String targetId) {
        this.targetId = targetId;
    }

    public void setmChatHttpService(ChatApiClient chatHttpService) {
        this.chatHttpService = chatHttpService;
    }

    public void setKwimBaseChatWiget(ListScroller chatWidget) {
        this.chatWidget = chatWidget;
    }

    /**
     * maxId and minId bound the page and pageSize caps it. autoScrollToBottom picks append over
     * prepend and triggers a scroll, and isPullRefresh clears the adapter first. An empty chatId
     * closes the loading state without a request and without calling onLoadComplete.
     */
    public void loadMessages(final boolean isPullRefresh, String chatId, String maxId, int pageSize, final boolean autoScrollToBottom, final String minId) {
        if (TextUtils.isEmpty(chatId)) {
            listView.finishLoading(0);
            return;
        }
        final MessageQuery query = new MessageQuery();
        query.setMinId(minId);
        query.setMaxId(maxId);
        query.setBusinessKey(chatId);
        query.setFromUserId(ChatSdk.getInstance().getUserId());
        query.setLimit(pageSize);
        query.setIgnoreCount(false);
        query.setSceneType(sceneType);
        query.setSort(1);
        chatHttpService.sendComOutMessage(query, new ResponseCallback<ChatComOutMsgResponse>() {
            @Override
            public void onFail(KidException ex) {
                listView.finishLoading(0);
                selectorDelegate.onLoadComplete();
            }

            @Override
            public void onSuccess(ChatComOutMsgResponse response) {
                String errorMsg = null;
                if (response.getSuccess()) {
                    if (response.getContent() != null && response.getContent().getResult() != null) {
                        List<ChatMsg> result = response.getContent().getResult().getRows();
                        int paddingExtra = 0;
                        if (result != null && result.size() > 0) {
                            String userId = ChatSdk.getInstance().getUserId();
                            String receivedMsgPacketId = "";
                            for (ChatMsg chatMsg : result) {
                                // Direction is 1 when the current user sent the message, 0
                                // otherwise.
                                chatMsg.msgChannel = TextUtils.equals(userId, chatMsg.fromUserID) ? 1 : 0;
                                try {
                                    // For the "10B" chat type the direction is recomputed against
                                    // the response's contact id: messages from the contact get 0,
                                    // all others get 1. Any error from the resolver keeps the
                                    // first value.
                                    if (TextUtils.equals(ChatTypeResolver.resolveChatType(sceneType), "10B")) {
                                        chatMsg.msgChannel = TextUtils.equals(chatMsg.fromUserID, response.getContent().getResult().getContactId()) ? 0 : 1;
                                    }
                                } catch (Throwable e) {
                                    //ignore
                                }
                                chatMsg.msgReceivedStatus = 1;
                                // In scene "15" each message's target is its own sender rather
                                // than the presenter's targetId.
                                if (TextUtils.equals(sceneType, "15")) {
                                    chatMsg.targetUserID = chatMsg.fromUserID;
                                } else {
                                    chatMsg.targetUserID = targetId;
                                }
                                chatMsg.sceneType = sceneType;

                                // The loop keeps overwriting this value, so it ends as the packet
                                // id of the last incoming message in the rows, and only that id is
                                // sent as a read receipt.
                                if (!TextUtils.isEmpty(targetId) && chatMsg.msgChannel == 0) {
                                    receivedMsgPacketId = chatMsg.getMsgPacketId();
                                }
                            }
                            if (!TextUtils.isEmpty(receivedMsgPacketId)) {
                                ImMessageUtils.sendReadReceipt(query, targetId, receivedMsgPacketId);
                            }
                            // Clearing happens only when rows came back, so a pull refresh that
                            // returns an empty page keeps the old list.
                            if (isPullRefresh) {
                                adapter.clearDatas(true);
                            }
                        }

                        // The view gets the rows, which may be null or empty, before the adapter
                        // is changed.
                        selectorDelegate.setMessages(result, isPullRefresh);
                        if (autoScrollToBottom) {
                            adapter.appendDatas(result, true);
                        } else {
                            adapter.prependDatas(result);
                        }

                        if (result != null && result.size() > 0) {
                            // Compares the dates of the adapter items at positions result.size()
                            // and result.size() - 1. When the first minus the second is at most
                            // 300000, the time-line height becomes the padding. For example, dates
                            // 1000000 and 800000 differ by 200000, so padding is added.
                            long startTime = adapter.getItem(result.size()).date;
                            long endTime = adapter.getItem(result.size() - 1).date;
                            if (startTime - endTime <= 300000) {
                                paddingExtra = ChatSdk.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.chat_time_line_height);
                            }
                            listView.finishLoading(paddingExtra);
                        } else {
                            listView.finishLoading(0);
                        }

                        // Schedules the list's transcript mode to be switched off after the
                        // scroller's delay.
                        chatWidget.resetTranscriptMode();
                        // Scrolls to the bottom 200 ms later, either after a refresh or when
                        // appended rows arrived.
                        if (isPullRefresh || (autoScrollToBottom && result != null && result.size() > 0)) {
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    activityHandler.setSelectionToBottom(false);
                                }

                            }, 200);
                        }
                        if (result != null && result.size() > 0) {
                            selectorDelegate.appendMessages(result);
                        }
                        selectorDelegate.onLoadComplete();
                        // Returning here skips the trailing onFail. Reaching onFail below means
                        // either a failed response or a successful one with no content or result,
                        // and in the latter case errorMsg stays null.
                        return;
                    }
                } else {
                    errorMsg = response.getMsg();
                }
                onFail(new KidException(errorMsg));
            }
        });
    }

}
