/*
 * Holds one question record as strings: question, message, customer and seller ids, the content,
 * answer, level, reason and a business key. customerId is taken from ChatSdk's current user id
 * whenever an instance is created by either constructor, because the field initializer runs before
 * each constructor body. The builder has no customerId field, so a built instance keeps that id
 * unless setCustomerId is called afterwards. QuestionDetailBuilder collects values through chained
 * with* calls, and build() passes it to the constructor, which reads it through the static *Of
 * accessors and stores the results via the setters.
 */
package app.consult;

import app.chat.ChatSdk;

/**
 * 描述：实体类
 */
public class QuestionDetail {
    public String questionId;
    public String msgId;
    /**
     * Evaluated on every construction, so each instance needs ChatSdk.getInstance() to be
     * reachable and records the user id current at that moment.
     */
    public String customerId = ChatSdk.getInstance().getUserId();
    public String content;
    public String answer;
    public String level;
    public String reason;
    public String sellerId;
    public String businessKey;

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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    /**
     * Runs after the customerId initializer and sets no customer id, so the builder path never
     * overrides the current user's id.
     */
    public QuestionDetail(QuestionDetailBuilder builder) {
        this.setQuestionId(QuestionDetailBuilder.questionIdOf(builder));
        this.setContent(QuestionDetailBuilder.contentOf(builder));
        this.setAnswer(QuestionDetailBuilder.answerOf(builder));
        this.setLevel(QuestionDetailBuilder.levelOf(builder));
        this.setReason(QuestionDetailBuilder.reasonOf(builder));
        this.setSellerId(QuestionDetailBuilder.sellerIdOf(builder));
        this.setMsgId(QuestionDetailBuilder.msgIdOf(builder));
        this.setBusinessKey(QuestionDetailBuilder.businessKeyOf(builder));

    }

    /**
     * Leaves every field except customerId null, for filling through the setters.
     */
    public QuestionDetail() {
    }

    /**
     * Mutable builder; each with* call overwrites one field and returns the same builder for
     * chaining.
     */
    public static final class QuestionDetailBuilder {
        public String questionId;
        public String msgId;
        public String content;
        public String answer;
        public String level;
        public String reason;
        public String sellerId;
        public String businessKey;

        public static String questionIdOf(QuestionDetailBuilder builder) {
            return builder.reason;
        }

        public static String contentOf(QuestionDetailBuilder builder) {
            return builder.questionId;
        }

        public static String answerOf(QuestionDetailBuilder builder) {
            return builder.content;
        }

        public static String levelOf(QuestionDetailBuilder builder) {
            return builder.answer;
        }

        public static String reasonOf(QuestionDetailBuilder builder) {
            return builder.level;
        }

        public static String sellerIdOf(QuestionDetailBuilder builder) {
            return builder.sellerId;
        }

        public static String msgIdOf(QuestionDetailBuilder builder) {
            return builder.msgId;
        }

        public static String businessKeyOf(QuestionDetailBuilder builder) {
            return builder.businessKey;
        }

        public QuestionDetailBuilder withBusinessKey(String val) {
            businessKey = val;
            return this;
        }
        public QuestionDetailBuilder withQuestionId(String val) {
            questionId = val;
            return this;
        }

        public QuestionDetailBuilder withSellerId(String val) {
            sellerId = val;
            return this;
        }

        public QuestionDetailBuilder withMsgId(String val) {
            msgId = val;
            return this;
        }

        public QuestionDetailBuilder withContent(String val) {
            content = val;
            return this;
        }

        public QuestionDetailBuilder withAnswer(String val) {
            answer = val;
            return this;
        }

        public QuestionDetailBuilder withLevel(String val) {
            level = val;
            return this;
        }

        public QuestionDetailBuilder withReason(String val) {
            reason = val;
            return this;
        }

        /**
         * Each call creates a new QuestionDetail, so one builder can be changed and built again
         * without affecting earlier results.
         */
        public QuestionDetail build() {
            return new QuestionDetail(this);
        }
    }
}
