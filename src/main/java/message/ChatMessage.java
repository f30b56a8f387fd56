/*
 * Describes a chat message as a mutable record. Most properties come as a getter and setter pair
 * that the IM updates in place while the message is sent, received, read, or while its attachment
 * loads. Three accessors are read-only: getMsgContent, getSceneType and getChatMsgBody. These
 * change only through the implementing class.
 */
package message;

import com.quarinex.kidim.msg.model.ChatMsgBody;

import chat.msg.body.MsgBodyAccessor;

/**
 * A chat message as the IM sees it: sender, target, send and receive status, progress and
 * attachment state are changed in place; the body is read through getChatMsgBody().
 * ChatMsg is the row that implements it.
 */
public interface ChatMessage extends MsgBodyAccessor {

    int getId();

    void setId(int id);

    int getSession();

    void setSession(int session);

    String getMsgPacketId();

    void setMsgPacketId(String msgPacketId);

    String getThread();

    void setThread(String thread);

    int getChatType();

    void setChatType(int chatType);

    int getSubType();

    void setSubType(int subType);

    int getContentType();

    void setContentType(int contentType);

    String getTargetUserID();

    void setTargetUserID(String targetUserID);

    String getFromUserID();

    void setFromUserID(String fromUserID);

    String getGroupID();

    void setGroupID(String groupID);

    /**
     * Has no setter, so the text can only come from the implementation.
     */
    String getMsgContent();

    long getDate();

    void setDate(long date);

    int getMsgChannel();

    void setMsgChannel(int msgChannel);

    int getMsgSendStatus();

    void setMsgSendStatus(int msgSendStatus);

    int getMsgReceivedStatus();

    void setMsgReceivedStatus(int msgReceivedStatus);

    int getRead();

    /**
     * The read flag is an int, not a boolean.
     */
    void setRead(int isRead);

    int getAttachmentStatus();

    void setAttachmentStatus(int attachmentStatus);

    int getProgress();

    void setProgress(int progress);

    boolean isReSending();

    /**
     * A boolean, unlike the int send and receive statuses beside it.
     */
    void setReSending(boolean reSending);

    int getUserType();

    void setUserType(int userType);

    String getSceneType();

    String getAvatarUrl();

    void setAvatarUrl(String avatarUrl);

    String getWhoSay();

    void setWhoSay(String whoSay);

    ChatMsgBody getChatMsgBody();

    int getBubbleCheckMode();

    /**
     * This is the setter for the value getBubbleCheckMode returns, even though its name differs
     * from the getter's.
     */
    void setkwBubbleCheckMode(int bubbleCheckMode);

    int getBubbleCheckOrderIndex();

    /**
     * This is the setter for the value getBubbleCheckOrderIndex returns.
     */
    void setkwBubbleCheckOrderIndex(int bubbleCheckOrderIndex);
}
