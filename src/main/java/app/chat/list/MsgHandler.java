/*
 * Turns Handler messages into calls on a chat list view that is held through a weak reference.
 * Once that view has been collected, queued messages do nothing. Message codes are fixed offsets
 * from MSG_REFRESH_LIST, and several different codes lead to the same onLoadStart call. A scroll
 * request clears any pending duplicates of itself before it runs, so bursts collapse into one
 * scroll.
 */
package app.chat.list;

import android.os.Handler;
import android.os.Message;

import app.chat.api.ChatListView;

import java.lang.ref.WeakReference;

/**
 * 将列表相关的消息分发给弱引用持有的列表视图
 *
 * @param <T> 列表项类型
 */
public class MsgHandler<T> extends Handler {
    /**
     * Base code; every other code adds a fixed offset to it, so changing it shifts all of them
     * together.
     */
    public static final int MSG_REFRESH_LIST = 999;
    public static final int MSG_UPDATE_LIST = MSG_REFRESH_LIST + 4;
    public static final int MSG_SHOW_TIP = MSG_REFRESH_LIST + 5;
    public static final int MSG_INSERT_MSG = MSG_REFRESH_LIST + 6;
    public static final int MSG_NOTIFY_SET = MSG_REFRESH_LIST + 7;
    public static final int MSG_REFRESH_VIEW = MSG_REFRESH_LIST + 13;

    public static final int MSG_SCROLL_BOTTOM_CANCEL = MSG_REFRESH_LIST + 15;
    public static final int MSG_ADD_ITEM = MSG_REFRESH_LIST + 16;
    public static final int MSG_CLEAR_ITEMS = MSG_REFRESH_LIST + 25;
    public static final int MSG_POST_ITEM = MSG_REFRESH_LIST + 28;
    public static final int MSG_APPEND_MSG = MSG_REFRESH_LIST + 29;

    public static final int MSG_FLUSH_DATA = MSG_REFRESH_LIST + 30;

    public static final int MSG_REFRESH_AFTER_SEND = MSG_REFRESH_LIST + 31;

    public static final int MSG_SCROLL_BOTTOM = MSG_REFRESH_LIST + 32;

    /**
     * Held weakly so that pending messages do not keep the list view alive.
     */
    public WeakReference<ChatListView<T>> callbackRef;

    public MsgHandler(ChatListView<T> callback) {
        this.callbackRef = new WeakReference<ChatListView<T>>(callback);
    }

    /**
     * Queues MSG_SCROLL_BOTTOM; repeated calls collapse because its handler clears any that are
     * still pending before it scrolls.
     */
    public void scrollToBottomDelayed(long delayMillis) {
        sendEmptyMessageDelayed(MSG_SCROLL_BOTTOM, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        // Null once the view has been collected, in which case the message is dropped.
        ChatListView<T> callback = this.callbackRef.get();

        if (callback != null) {
            switch (msg.what) {
                case MSG_ADD_ITEM:
                    // Calls removeItem with msg.obj, which must be of type T.
                    callback.removeItem((T) msg.obj);
                    break;
                case MSG_CLEAR_ITEMS:
                    callback.onLoadFinished();
                    break;
                case MSG_POST_ITEM:
                    // Re-posts the same object as MSG_ADD_ITEM, so it reaches removeItem one
                    // handler pass later.
                    sendMessage(obtainMessage(MSG_ADD_ITEM, msg.obj));
                    break;
                case MSG_FLUSH_DATA:
                    callback.flushItems();
                    break;
                case MSG_REFRESH_VIEW:
                    callback.onLoadStart();
                    break;
                case MSG_UPDATE_LIST:
                    callback.onLoadStart();
                    break;
                case MSG_NOTIFY_SET:
                    callback.onLoadStart();
                    break;
                case MSG_SCROLL_BOTTOM_CANCEL:
                    // Clears queued cancel requests, then scrolls with false.
                    removeMessages(MSG_SCROLL_BOTTOM_CANCEL);
                    callback.setSelectionToBottom(false);
                    break;
                case MSG_REFRESH_LIST:
                    // Skips this refresh while a newer one is queued, so the last one sent wins.
                    if (hasMessages(MSG_REFRESH_LIST)) {
                        break;
                    }
                    // arg1 and arg2 carry the first visible position and the visible count
                    // supplied by the sender.
                    int firstVisibleItem = msg.arg1;
                    int visibleItemCount = msg.arg2;
                    callback.onRangeChanged(firstVisibleItem, visibleItemCount);
                    break;
                case MSG_REFRESH_AFTER_SEND:
                    callback.onLoadStart();
                    break;
                case MSG_SHOW_TIP:
                    callback.onLoadStart();
                    // msg.obj must be a String here.
                    callback.showError((String) msg.obj);
                    break;
                case MSG_INSERT_MSG:
                    // Insert and append differ only in the second argument passed to insertItem.
                    callback.insertItem((T) msg.obj, false, false);
                    break;
                case MSG_APPEND_MSG:
                    callback.insertItem((T) msg.obj, true, false);
                    break;
                case MSG_SCROLL_BOTTOM:
                    // Clears any later scroll requests still queued, so one scroll serves them
                    // all.
                    removeMessages(MSG_SCROLL_BOTTOM);
                    callback.setSelectionToBottom(true);
                    break;
            }
        }
    }
}
