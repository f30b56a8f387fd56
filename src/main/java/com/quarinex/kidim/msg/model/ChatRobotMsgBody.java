/*
 * Models a chatbot reply body that is read from server JSON, written back to JSON by fastjson, and
 * packed into a Parcel. parseBody fills the styling fields, the matched question, the related
 * questions and message. message holds either a RobotMessage or plain text, and getShowContent
 * picks the display text from whichever form it took. The Parcel path carries only a subset of the
 * fields, and its write order and read order must match.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatRobotMsgBody extends ChatMsgBody {

    public String color;
    public String font;
    public String robotMsgType;//消息类型
    /**
     * Holds a RobotMessage when the received text mentions keyWords, and holds the text itself
     * otherwise. After a failed parse it holds the whole raw body.
     */
    public Object message;//关键字明细， 可能是 RobotMessage 类型
    public String newMessage;
    public RobotQuestion questionVo;
    public List<String> relatedQuestions;//问题匹配相关问题, array格式

    public ChatRobotMsgBody() {}

    @Override
    public Object toJson() {
        try {
            // fastjson converts this object through its public fields and getters. If that yields
            // null or throws, the base class's JSON is returned instead.
            Object object = JSON.toJSON(this);
            if (object != null) {
                return object;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.toJson();
    }

    // bodyText and bodyData are this body's own JSON; serializing them would call toJson again.
    @Override
    @JSONField(serialize = false)
    public String getBodyText() {
        return super.getBodyText();
    }

    @Override
    @JSONField(serialize = false)
    public Object getBodyData() {
        return super.getBodyData();
    }

    @Override
    public void parseBody(String msgBody) {
        try {
            JSONObject object = new JSONObject(msgBody);
            fromJson(object);
            font = object.optString("font");
            color = object.optString("color");
            robotMsgType = object.optString("robotMsgType");
            // optString returns a nested object as its JSON text and a missing key as an empty
            // string, so only values that are present reach fastjson.
            String questionVoStr = object.optString("questionVo");
            if (!TextUtils.isEmpty(questionVoStr)) {
                questionVo = JSON.parseObject(questionVoStr, RobotQuestion.class);
            }
            // The list is read from the relatedQuestionList key. For example, ["a","b"] becomes a
            // two-item list.
            String relatedQuestionsStr = object.optString("relatedQuestionList");
            if (!TextUtils.isEmpty(relatedQuestionsStr)) {
                relatedQuestions = JSON.parseArray(relatedQuestionsStr, String.class);
            }

            newMessage = object.optString("newMessage");
            String messageStr = object.optString("message");
            if (messageStr == null) {
                return;
            }
            // Any occurrence of keyWords, even inside plain text, selects the structured form. For
            // example, {"data":{"first":"Hi","keyWords":["a"]}} becomes a RobotMessage whose
            // answer's first is "Hi". If that text is not valid JSON, parseObject throws and the
            // catch below stores the whole body as message.
            if (messageStr.indexOf("keyWords") >= 0) {
                message = JSON.parseObject(messageStr.toString(), RobotMessage.class);
            } else {
                message = messageStr.toString();
            }
        } catch (Exception e) {
            // Fields assigned before the failure keep their values; only message is replaced with
            // the raw body.
            message = msgBody;
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        // A RobotMessage with a non-empty first answer shows that answer. Everything else falls
        // back to message.toString(), or to "" when message is null.
        if (message instanceof RobotMessage) {
            RobotAnswer robotAnswer = ((RobotMessage) message).getData();
            if (robotAnswer != null && !TextUtils.isEmpty(robotAnswer.first)) {
                return robotAnswer.first;
            }
        }
        return message == null ? "" : message.toString();
    }

    //------------------------------ 序列化 ---------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order font, color, robotMsgType, message must match the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.font);
        dest.writeString(this.color);
        dest.writeString(this.robotMsgType);
        // A String message is written as quoted JSON text, so hi becomes "hi" with the quotes. An
        // object is written as its {...} text, which is how the reader tells the two forms apart.
        dest.writeString(message != null ? JSON.toJSONString(message) : null);
    }

    public ChatRobotMsgBody(Parcel in) {
        super(in);
        font = in.readString();
        color = in.readString();
        robotMsgType = in.readString();

        try {
            // A message written as a JSON string comes back as that text; otherwise the RobotMessage
            // form is tried, and the raw string is kept when fastjson returns null. Errors are only
            // logged, which leaves message null.
            Object content = in.readString();
            Object parsed = JSON.parse(content.toString());
            message = parsed instanceof String ? parsed : JSON.parseObject(content.toString(), RobotMessage.class);
            if (message == null) {
                message = content.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ChatRobotMsgBody> CREATOR = new Parcelable.Creator<ChatRobotMsgBody>() {
        @Override
        public ChatRobotMsgBody createFromParcel(Parcel source) {
            return new ChatRobotMsgBody(source);
        }

        @Override
        public ChatRobotMsgBody[] newArray(int size) {
            return new ChatRobotMsgBody[size];
        }
    };

    /**
     * Holds the matched question as parsed by fastjson from the questionVo value, with every field
     * kept as a string.
     */
    public static class RobotQuestion {
        public String questionId;
        public String content;
        public String sellerId;
        public String isMatch;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getIsMatch() {
            return isMatch;
        }

        public void setIsMatch(String isMatch) {
            this.isMatch = isMatch;
        }
    }

    /**
     * Structured form of message; getShowContent reads the answer in its data.
     */
    public static class RobotMessage {
        public RobotAnswer data;

        public RobotAnswer getData() {
            return data;
        }

        public void setData(RobotAnswer data) {
            this.data = data;
        }
    }

    /**
     * One robot answer: first is the displayed text and keyWords is the keyword list.
     */
    public static class RobotAnswer {
        public String remark;
        public String first;
        public ArrayList<String> keyWords;//关键词

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public ArrayList<String> getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(ArrayList<String> keyWords) {
            this.keyWords = keyWords;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
