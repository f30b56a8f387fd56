/*
 * ChatMessage-typed event; the constants are the values placed in its event field, for example
 * EVENT_FAILED by MessageSendQueue.failSend.
 */
package app.chat;

import message.ChatMessage;

public class ChatEvent extends BaseEvent<ChatMessage> {

    public static final int EVENT_FAILED = 1;

    public static final int EVENT_SUCCESS = 2;

    public static final int EVENT_PROGRESS = 5;

    public static final int EVENT_SENDING = 3;

    public static final int EVENT_DONE = 4;

    public ChatEvent() {
    }

    public ChatEvent(int event, int code, String message) {
        super(event, code, message);
    }

}
