/*
 * Base for a chat sender that moves each outgoing message off the caller's thread. sendMessage
 * posts the message to a background handler thread, which calls onMessageSent, caches the message
 * under its built key and then hands it to sendQueue. sendQueue is not created here, so a subclass
 * must set it before the first message reaches the handler thread. Registered listeners receive
 * ChatEvents through notifyListeners. release stops the queue and quits the thread's looper, and a
 * later sendMessage starts a new thread.
 */
package app.chat5;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.message.ChatUtils;
import message.ChatMessage;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractChatSender<T extends ChatMessage>implements ChatSession<T> {
    /**
     * Copy-on-write list, so notifyListeners can iterate while other threads register or
     * unregister listeners.
     */
    public final Collection<ResultListener> messageListeners;//消息发送监听器
    /**
     * The only message code handleMessage acts on; other messages are consumed without action.
     */
    public static final int SEND_MESSAGE_WHAT = 10009998;
    public ChatHandlerThread sendThread = null;//发送消息
    public SendQueue sendQueue = null;
    /**
     * Concurrent map keyed by ChatUtils.buildKey, read and written from the handler thread and
     * callers alike.
     */
    public Map<String, T> cachedMessages;//已发送的消息集合

    public AbstractChatSender(){
        messageListeners = new CopyOnWriteArrayList();
        cachedMessages = new ConcurrentHashMap();
    }

    @Override
    public boolean register(ResultListener listener){
        // A null listener is refused with false. A duplicate is not added again but still returns
        // true.
        if(listener == null)
            return false;
        if(!messageListeners.contains(listener))
            messageListeners.add(listener);

        return true;
    }

    @Override
    public boolean unregister(ResultListener listener){
        if(listener == null)
            return false;
        if(messageListeners.contains(listener))
            messageListeners.remove(listener);
        return true;
    }

    @Override
    public synchronized void sendMessage(T msg){
        // Synchronized so that two callers cannot both find no thread and each start one.
        startSendThread();
        // HandlerThread.getLooper blocks until the new thread's looper exists, so the handler is
        // never built on a missing looper.
        Handler sendHandler = sendThread.getChatHandler();
        Message message = sendHandler.obtainMessage();
        message.what = SEND_MESSAGE_WHAT;
        message.obj = msg;
        sendHandler.sendMessage(message);
    }

    @Override
    public void release(){
        if(sendQueue != null){
            sendQueue.release();
        }
        stopSendThread();
    }

    private void startSendThread(){
        // Replaces a thread that is missing or whose looper was quit and has run to its end.
        if (sendThread == null || sendThread.getState() == Thread.State.TERMINATED) {
            sendThread = new ChatHandlerThread();
            sendThread.start();
        }
    }

    private synchronized void stopSendThread(){
        if (sendThread != null) {
            Looper looper = sendThread.getLooper();
            if (looper != null) {
                looper.quit();
            }
            // Quitting the looper discards messages still pending, and clearing the field lets the
            // next sendMessage start a fresh thread.
            sendThread = null;
        }
    }

    public void cacheMessage(T message){
        String id = ChatUtils.buildKey(message);
        cachedMessages.put(id, message);
    }

    public Collection<ResultListener> getMessageListeners(){
        return messageListeners;
    }

    public ChatMessage getCachedMessage(T message){
        String id = ChatUtils.buildKey(message);
        return (ChatMessage)cachedMessages.get(id);
    }

    /**
     * Removes by the same key that cacheMessage used, returning the cached message or null.
     */
    public T removeCachedMessage(T message){
        String longId = ChatUtils.buildKey(message);
        return (T)cachedMessages.remove(longId);
    }

    public void notifyListeners(ChatEvent messageEvent){
        for (ResultListener listener : messageListeners) {
            listener.onResult(messageEvent);
        }
    }

    public abstract void onMessageSent(T message);

    @Override
    public abstract void dispatchResult(ChatEvent event);

    public class ChatHandlerThread extends HandlerThread implements Handler.Callback{
        public Handler chatHandler;

        public ChatHandlerThread() {
            super("send_chat_thread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }

        public Handler getChatHandler(){
            ensureHandler();
            return chatHandler;
        }

        private void ensureHandler(){
            if(chatHandler == null)
                chatHandler = new Handler(getLooper(), this);
        }

        @Override
        public boolean handleMessage(Message message) {
            if(message.what == SEND_MESSAGE_WHAT){
                // The message is cached before it is enqueued, so it is in the map by the time the
                // queue sends it.
                T msg = (T) message.obj;
                onMessageSent(msg);
                cacheMessage(msg);
                sendQueue.enqueue(msg);
            }

            // Returning true marks every message as handled, including ones with other codes.
            return true;
        }
    }
}
