/*
 * Wraps one notice record whose fields mirror its JSON data, and turns its raw content into a
 * typed message body on demand. getTemplatId supplies the id that NoticeViewFactory.getBodyClass
 * maps to a body class, and the content text is parsed into that class with fastjson. The result
 * is cached in the inherited msgBody field, so the first getChatMsgBody call does the parsing and
 * later calls reuse it.
 */
package app.chat.notice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.notice.NoticeNotSupportMsgBody;

import chat.msg.body.BaseMsgBodyWrapper;

/**
 * 消息通知
 */

public class NoticeMessage extends BaseMsgBodyWrapper {

    /**
     * Preferred source of the body JSON; msgContent is used only when this is null or empty.
     */
    public String content;
    public String templateId;
    public String sourceId;
    public String customerId;
    public long createTime;
    public String msgType;
    public String msgContent;
    public String messageId;
    public String typeJumpUrl;
    /**
     * Kept apart from templateId; getTemplatId reads this first and falls back to templateId.
     */
    public String templatId;
    public String typeIcon;
    public int unReadAmount;
    public String sign;
    /**
     * Stored as an int flag; the setter enforces no range.
     */
    public int isRead;
    public String typeName;
    public String appCode;

    public String getTemplatId() {
        // A null or empty templatId yields templateId, so templatId "" with templateId "x" gives
        // "x".
        return TextUtils.isEmpty(templatId) ? getTemplateId() : templatId;
    }

    public void setTemplatId(String templatId) {
        this.templatId = templatId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getUnReadAmount() {
        return unReadAmount;
    }

    public void setUnReadAmount(int unReadAmount) {
        this.unReadAmount = unReadAmount;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeJumpUrl() {
        return typeJumpUrl;
    }

    public void setTypeJumpUrl(String typeJumpUrl) {
        this.typeJumpUrl = typeJumpUrl;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * The id accessors read and write messageId.
     */
    public String getId() {
        return messageId;
    }

    public void setId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public ChatMsgBody getChatMsgBody() {
        //根据templatid得到具体消息实体类
        if (msgBody == null) {
            // Null or unlisted template ids resolve to NoticeNotSupportMsgBody, so the parse below
            // then targets that class.
            Class<? extends ChatMsgBody> clz = NoticeViewFactory.getBodyClass(getTemplatId());
            try {
                if (!TextUtils.isEmpty(content)) {
                    msgBody = JSON.parseObject(content, clz);
                } else {
                    msgBody = JSON.parseObject(msgContent, clz);
                }
            } catch (Throwable ignored) {
                // Any parse failure, including errors thrown by the parser, is cached as an
                // unsupported body so later calls do not parse again.
                msgBody = new NoticeNotSupportMsgBody();
            }
        }
        // If parsing left msgBody null, a fresh unsupported body is returned without caching, so
        // the next call parses again.
        return msgBody == null ? new NoticeNotSupportMsgBody() : msgBody;
    }

}
