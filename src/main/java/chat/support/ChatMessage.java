/*
 * Declares the accessors a chat message exposes on top of ChatMessageBody: sender, target user and
 * group, message type, subtype, channel and content type, send and receive status, progress and
 * attachment state, date, session, thread and avatar. Some values, such as the message type,
 * content, state, level and scene type, can only be read here. Read state, resending and the
 * bubble-check values can only be set.
 */
package chat.support;

import com.quarinex.kidim.msg.model.ChatMsgBody;

import chat.message.ChatMessageBody;

public interface ChatMessage extends ChatMessageBody {

    int getUserType();

    void setUserType(int userType);

    String getWhoSay();

    void setWhoSay(String whoSay);

    String getFromUserID();

    void setFromUserID(String fromUserID);

    String getTargetUserID();

    void setTargetUserID(String targetUserId);

    String getGroupID();

    void setGroupID(String groupID);

    /**
     * Send status has its getter here and its setter further down, next to the packet id.
     */
    int getMsgSendStatus();

    int getMsgType();

    String getMsgPacketId();

    void setMsgPacketId(String msgPacketId);

    void setMsgSendStatus(int msgSendStatus);

    int getSubType();

    void setSubType(int subType);

    int getMsgChannel();

    void setMsgChannel(int msgChannel);

    int getContentType();

    void setContentType(int contentType);

    long getDate();

    void setDate(long date);

    String getMsgContent();

    ChatMsgBody getChatMsgBody();

    int getId();

    void setId(int id);

    int getChatType();

    void setChatType(int type);

    int getMsgReceivedStatus();

    void setMsgReceivedStatus(int receivedStatus);

    int getProgress();

    void setProgress(int progress);

    int getMsgState();

    int getAttachmentStatus();

    void setAttachmentStatus(int status);

    String getAvatarUrl();

    void setAvatarUrl(String url);

    String getSceneType();

    String getThread();

    void setThread(String thread);

    int getSession();

    void setSession(int session);

    int getMsgLevel();

    /**
     * Read state is passed as an int and has no getter here.
     */
    void setRead(int isRead);

    void setReSending(boolean reSending);

    boolean isReSending();

    void setkwBubbleCheckMode(int mode);

    void setkwBubbleCheckOrderIndex(int orderIndex);
}
