/*
 * Result whose target is a ChatMessage; event holds one of the STATUS_ values, whose numbers do
 * not follow declaration order.
 */
package app.chat5;

import message.ChatMessage;

/**
 * 消息事件状态
 */
public class ChatEvent extends Result<ChatMessage> {

    public static final int STATUS_PENDING = 1;//刚开始发送
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 5;
    public static final int STATUS_DONE = 3;
    public static final int STATUS_FAILED = 4;

    public ChatEvent(){
        super();
    }

    public ChatEvent(int event, int code, String msg){
        super(event, code, msg);
    }

}
