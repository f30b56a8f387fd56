package app.chat;

import chat.message.ChatMessage;

/**
 * 消息队列，提供操作消息队列的接口。<br>
 * 队列操作接口：{@link #enqueue(ChatMessage)} : 添加入列
 * {@link #removeMatching(MessageListener)} : 使用消息监听器查找并移除匹配的消息<br>
 * {@link #containsMatching(MessageListener)} : 使用消息监听器查找匹配的消息<br>
 * {@link #release()} : 释放队列<br>
 * {@link #enqueueEvent(ChatEvent)} : 发送队列事件
 */
public interface MessageQueue<T extends ChatMessage> {

    /**
     * 添加消息到队列
     *
     * @param msg : 消息对象
     */
    void enqueue(T msg);

    /**
     * 移除队列中的消息
     *
     * @param listener : 消息查找监听器
     */
    boolean removeMatching(MessageListener listener);

    /**
     * 查找队列中的消息
     *
     * @param listener : 消息查找监听器
     */
    boolean containsMatching(MessageListener listener);

    /**
     * 释放队列资源
     */
    void release();

    /**
     * 发送队列事件
     *
     * @param chatEvent : 队列事件
     */
    void enqueueEvent(ChatEvent chatEvent);
}
