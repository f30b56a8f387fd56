/*
 * Robot reply body whose message is either plain text or a KeyWordsMessage holding an answer and
 * its keywords. setText fills it from a JSON object and picks the message type by whether the
 * message text mentions keyWords. getPayload goes the other way, letting fastjson serialize the
 * whole object. Only some fields travel through a parcel, as the parcel methods' comments say.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 机器人消息
 */
public class ChatRobotMsgBody extends ChatMsgBody {

    public static final Parcelable.Creator<ChatRobotMsgBody> CREATOR = new Parcelable.Creator<ChatRobotMsgBody>() {
        public ChatRobotMsgBody createFromParcel(Parcel in) {
            return new ChatRobotMsgBody(in);
        }

        public ChatRobotMsgBody[] newArray(int size) {
            return new ChatRobotMsgBody[size];
        }
    };

    /**
     * Holds a String or a KeyWordsMessage; getShowContent and the parcel constructor check which
     * one it is.
     */
    public Object message;
    public String robotMsgType;
    public QuestionVo questionVo;
    public List<String> relatedQuestionList; // 问题列表
    public String newMessage;
    public String color;
    public String font;

    public ChatRobotMsgBody() {}

    /**
     * fastjson serializes this object's public fields and getters. The serialize=false marks keep
     * getPayload and getText out of that, since those getters would call back into JSON.toJSON. If
     * toJSON throws or returns null, the empty base object is used instead.
     */
    @Override
    @JSONField(serialize = false)
    public Object getPayload() {
        try {
            Object json = JSON.toJSON(this);
            if (json != null) {
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getPayload();
    }

    /**
     * Kept only to carry serialize=false; the text is the toString of the fastjson payload.
     */
    @Override
    @JSONField(serialize = false)
    public String getText() {
        return super.getText();
    }

    /**
     * A KeyWordsMessage whose data.first is "Hi" shows "Hi". Without a first it falls through to
     * message.toString(), and a null message shows "".
     */
    @Override
    public String getShowContent() {

        if (message instanceof KeyWordsMessage) {
            // 取Data里的first值
            AnswerData data = ((KeyWordsMessage)message).getData();

            if(data != null && !TextUtils.isEmpty(data.first)){
                return data.first;
            }
        }
        return message == null ? "" : message.toString();
    }

    /**
     * Absent keys read as "", so questionVo and relatedQuestionList are set only when present and
     * otherwise keep earlier values. A message containing "keyWords" anywhere, such as
     * {"data":{"first":"Hi","keyWords":["a"]}}, becomes a KeyWordsMessage; any other text stays a
     * String. Input that is not JSON becomes the message as it is.
     */
    @Override
    public void setText(String string) {
        try {
            JSONObject bodyText = new JSONObject(string);
            this.font = bodyText.optString("font");
            this.color = bodyText.optString("color");
            this.robotMsgType = bodyText.optString("robotMsgType");

            String object = bodyText.optString("questionVo");
            if (!TextUtils.isEmpty(object)) {
                this.questionVo = JSON.parseObject(object, QuestionVo.class);
            }

            String list = bodyText.optString("relatedQuestionList");
            if (!TextUtils.isEmpty(list)) {
                this.relatedQuestionList = JSON.parseArray(list, String.class);
            }
            this.newMessage = bodyText.optString("newMessage");

            String str = bodyText.optString("message");
            if(str == null){
                return;
            }

            if (str.indexOf("keyWords") >= 0) {
                this.message = JSON.parseObject(str.toString(), KeyWordsMessage.class);
            } else {
                this.message = str.toString();
            }
        } catch (Exception e) {
            this.message = string;
            e.printStackTrace();
        }
    }

    /**
     * Only font, color, robotMsgType and message are written, so questionVo, relatedQuestionList
     * and newMessage are null after unparceling. The order must match ChatRobotMsgBody(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.font);
        dest.writeString(this.color);
        dest.writeString(this.robotMsgType);
        dest.writeString(this.message != null ? JSON.toJSONString(this.message) : null);
    }

    /**
     * message written as a JSON string is read back as that text; otherwise it is tried as a
     * KeyWordsMessage, and a null parse result keeps the raw text instead. Read or parse failures
     * are logged and leave message null.
     */
    public ChatRobotMsgBody(Parcel source) {
        super(source);
        this.font = source.readString();
        this.color = source.readString();
        this.robotMsgType = source.readString();
        try {
            String str = source.readString().toString();
            Object parsed = JSON.parse(str);
            this.message = parsed instanceof String ? parsed : JSON.parseObject(str, KeyWordsMessage.class);
            if (message == null) {
                this.message = str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain holder that setText fills from the questionVo key; it is not parceled.
     */
    public static class QuestionVo {
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIsMatch() {
            return isMatch;
        }

        public void setIsMatch(String isMatch) {
            this.isMatch = isMatch;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String questionId;
        public String content;
        public String sellerId;
        public String isMatch;
    }

    /**
     * Wrapper that fastjson fills from the message text; its data carries the answer shown by
     * getShowContent.
     */
    public static class KeyWordsMessage {
        public AnswerData data;

        public AnswerData getData() {
            return data;
        }

        public void setData(AnswerData data) {
            this.data = data;
        }
    }

    public static class AnswerData {
        /**
         * The text getShowContent shows when it is non-empty.
         */
        public String first;
        public String remark;
        public ArrayList<String> keyWords;

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ArrayList<String> getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(ArrayList<String> keyWords) {
            this.keyWords = keyWords;
        }

    }
}
