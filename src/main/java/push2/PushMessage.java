/*
 * Serializable read-only view of a push message: type, id, title, content, jump type and URL,
 * replace flag and handler.
 */
package push2;

import java.io.Serializable;

import message.MsgHandler;

public interface PushMessage extends Serializable {

    String getJumpType();

    String getJumpUrl();

    int getMsgId();

    MsgHandler getMsgHandler();

    String getPushContent();

    String getPushTitle();

    String getType();

    boolean isReplace();



}
