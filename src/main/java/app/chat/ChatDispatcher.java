/*
 * Moves outgoing chat messages off the caller's thread. enqueue posts each message to a background
 * HandlerThread, whose handler lets the subclass prepare it, caches it under its thread key and
 * passes it to sendQueue. Subclasses supply onMessageSending, enqueueEvent and the sendQueue
 * instance, and results reach registered listeners through notifyListeners. release shuts the send
 * queue and quits the looper, and the next enqueue starts a fresh dispatch thread.
 */
package app.chat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import app.chat.msg.ChatMsgUtils;
import message.ChatMessage;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/*** 消息发送器 ***/
public abstract class ChatDispatcher<T extends ChatMessage> implements MessageQueue<T> {

    public static final int SEND_MESSAGE = 10009998;

    /**
     * A copy-on-write list lets listeners be added or removed while notifyListeners is iterating,
     * for example from inside a callback.
     */
    public final Collection<MessageListener> messageListeners;
    public ChatDispatcher<T>.DispatchThread dispatchThread = null;
    public MessageSendQueue sendQueue = null;
    /**
     * Holds one message per thread key; caching a second message with the same key replaces the
     * first.
     */
    public Map<String, T> cachedMessages;

    public ChatDispatcher() {
        this.messageListeners = new CopyOnWriteArrayList();
        cachedMessages = new ConcurrentHashMap<String, T>();
    }

    private synchronized void stopDispatchThread() {
        if (dispatchThread != null) {
            Looper looper = dispatchThread.getLooper();
            if (looper != null) looper.quit();
            dispatchThread = null;
        }
    }

    private void startDispatchThread() {
        // A new thread is also created when the previous one has terminated, for example after
        // release quit its looper.
        if (dispatchThread == null || dispatchThread.getState() == Thread.State.TERMINATED) {
            dispatchThread = new DispatchThread();
            dispatchThread.start();
        }
    }

    @Override
    public synchronized void enqueue(T msg) {
        startDispatchThread();
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // handler can be built right after start.
        Handler h = dispatchThread.getChatHandler();
        Message d = h.obtainMessage();
        d.what = SEND_MESSAGE;
        d.obj = msg;
        h.sendMessage(d);
    }

    @Override
    public abstract void enqueueEvent(ChatEvent message);

    @Override
    public boolean addListener(MessageListener l) {
        if (l == null) {
            return false;
        } else {
            // Duplicates are ignored but still reported as true; only null returns false.
            if (!messageListeners.contains(l)) {
                messageListeners.add(l);
            }
            return true;
        }
    }

    @Override
    public boolean removeListener(MessageListener l) {
        if (l == null) {
            return false;
        } else {
            if (messageListeners.contains(l)) {
                messageListeners.remove(l);
            }
            return true;
        }
    }

    public void cacheMessage(T cp) {
        String key = ChatMsgUtils.getThreadKey(cp);
        cachedMessages.put(key, cp);
    }

    public Collection<MessageListener> getMessageListeners() {
        return this.messageListeners;
    }

    public ChatMessage getCachedMessage(T cp) {
        String key = ChatMsgUtils.getThreadKey(cp);
        ChatMessage msg = cachedMessages.get(key);
        return msg;
    }

    public void notifyListeners(ChatEvent evt) {
        for (MessageListener l : messageListeners) {
            l.onMessageEvent(evt);
        }
    }

    public T removeCachedMessage(T cp) {
        String key = ChatMsgUtils.getThreadKey(cp);
        return cachedMessages.remove(key);
    }

    @Override
    public void release() {
        if (this.sendQueue != null) {
            this.sendQueue.shutdown();
        }
        stopDispatchThread();
    }

    public abstract void onMessageSending(T cp);

    public class DispatchThread extends HandlerThread implements Handler.Callback {

        // 发送Handler
        public Handler handler;

        /**
         * 创建一个发送线程
         */
        public DispatchThread() {
            super("send_chat_thread", Process.THREAD_PRIORITY_BACKGROUND);
        }

        /**
         * 确保handler创建成功
         */
        private void ensureHandler() {

            if (handler == null) {
                handler = new Handler(this.getLooper(), this);
            }

        }

        /**
         * 获取发送消息的handler
         */
        public Handler getChatHandler() {
            ensureHandler();
            return handler;
        }

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == SEND_MESSAGE) {
                // Runs on the dispatch thread, so onMessageSending finishes before the message is
                // cached and queued; sendQueue must already be set by the subclass.
                T T = (T) msg.obj;
                onMessageSending(T);
                cacheMessage(T);
                sendQueue.sendMessage(T);
            }

            return true;
        }

    }

}
