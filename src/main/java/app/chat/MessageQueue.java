package app.chat;

import message.ChatMessage;

/**
 * 消息队列，提供操作消息队列的接口。<br>
 * 队列操作接口：{@link #enqueue(ChatMessage)} : 添加入列
 * {@link #addListener(MessageListener)} : 添加消息监听器<br>
 * {@link #removeListener(MessageListener)} : 移除消息监听器<br>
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
     * 添加消息监听器
     *
     * @param listener : 消息监听器
     */
    boolean addListener(MessageListener listener);

    /**
     * 移除消息监听器
     *
     * @param listener : 消息监听器
     */
    boolean removeListener(MessageListener listener);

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
