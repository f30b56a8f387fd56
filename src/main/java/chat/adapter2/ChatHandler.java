/*
 * Moves list-view work onto the handler's thread: each message code maps to one call on a
 * ChatListView that is held only through a WeakReference. Once that view has been collected,
 * queued messages are dropped. The scroll and range codes also drop queued duplicates of
 * themselves.
 */
package chat.adapter2;

import android.os.Handler;
import android.os.Message;
import app.chat.api.ChatListView;

import java.lang.ref.WeakReference;

public class ChatHandler<T> extends Handler {
    public static final int MSG_UPDATE_RANGE=999;
    public static final int MSG_NOTIFY_CHANGED =1003;
    public static final int MSG_ADD_DATA_ID = 1004;
    public static final int MSG_INSERT_MSG =1005;
    public static final int MSG_REFRESH = 1006;
    public static final int MSG_LOAD_FINISHED=1024;

    public static final int MSG_RELOAD = 1012;
    public static final int MSG_SCROLL_BOTTOM_NOW = 1014;
    public static final int MSG_DISPATCH = 1015;
    public static final int MSG_APPEND_MSG = 1028;
    public static final int MSG_SYNC = 1030;
    public static final int MSG_SCROLL_BOTTOM_DELAYED = 1031;
    public static final int MSG_POST_DISPATCH =1027;
    public static final int MSG_CLEAR_VIEW=1029;
    public WeakReference<ChatListView<T>> ownerView;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on a thread that has one.
     */
    public ChatHandler(ChatListView<T> chatListView) {
        super();
        this.ownerView =new WeakReference<>(chatListView);
    }

    /**
     * delayed is in milliseconds. The first of these messages to come due removes the other queued
     * ones, so a burst of calls scrolls once.
     */
    public void scrollToBottomDelayed(long delayed){
        sendEmptyMessageDelayed(MSG_SCROLL_BOTTOM_DELAYED, delayed);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        ChatListView<T> chatListView=ownerView.get();
        //若前端已经主动销毁则不做任何事情
        if(chatListView==null){
            return;
        }
        switch (msg.what) {
            case MSG_CLEAR_VIEW:
                // 清理视图
                chatListView.flushItems();
                break;
            case MSG_LOAD_FINISHED:
                // 完成视图的加载
                chatListView.onLoadFinished();
                break;
            // Starts loading and shows msg.obj as error text, so obj must be a String or null.
            case MSG_ADD_DATA_ID:
                chatListView.onLoadStart();
                chatListView.showError((String) msg.obj);
                break;
            case MSG_POST_DISPATCH:
                // Re-queues the same object as MSG_DISPATCH, which defers the removal to a later
                // pass of the message loop.
                msg=obtainMessage(MSG_DISPATCH, msg.obj);
                sendMessage(msg);
                break;
            case MSG_DISPATCH:
                chatListView.removeItem((T) msg.obj);
                break;
            case MSG_SCROLL_BOTTOM_DELAYED:
                removeMessages(MSG_SCROLL_BOTTOM_DELAYED);
                chatListView.setSelectionToBottom(true);
                break;
            case MSG_SCROLL_BOTTOM_NOW:
                removeMessages(MSG_SCROLL_BOTTOM_NOW);
                chatListView.setSelectionToBottom(false);
                break;
            case MSG_REFRESH:
            case MSG_NOTIFY_CHANGED:
            case MSG_SYNC:
                chatListView.onLoadStart();
                break;

            // Append and insert differ only in the second argument to insertItem: true here, false
            // for MSG_INSERT_MSG.
            case MSG_APPEND_MSG:
                chatListView.insertItem((T) msg.obj, true, false);
                break;

            case MSG_INSERT_MSG:
                chatListView.insertItem((T) msg.obj, false, false);
                break;
            case MSG_RELOAD:
                chatListView.onLoadStart();
                break;
            // Skips this range while a newer one is queued, so a burst of updates applies only the
            // last one sent.
            case MSG_UPDATE_RANGE:
                if (hasMessages(MSG_UPDATE_RANGE)) {
                    break;
                }
                chatListView.onRangeChanged(msg.arg1,msg.arg2);
                break;
        }

    }

}
