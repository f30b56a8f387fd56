/*
 * Holds one question record as six strings (question id, content, answer, level, reason, seller
 * id), filled either through the no-arg constructor and setters or through the nested builder. The
 * builder's fluent methods each store one value and return the same builder so calls chain.
 * build() passes the builder to the constructor, which reads values through the builder's static
 * take accessors and assigns them through the setters.
 */
package chat.message;

public class QuestionDetail {
    public String questionId;
    public String content;
    public String answer;
    public String level;
    public String reason;
    public String sellerId;

    /**
     * Leaves every field null; used when values are set one by one afterwards.
     */
    public QuestionDetail() {

    }

    /**
     * Copies the builder's values at this moment, so changing the builder afterwards does not
     * alter this object.
     */
    public QuestionDetail(QuestionDetailBuilder builder) {
        this.setQuestionId(QuestionDetailBuilder.takeQuestionId(builder));
        this.setContent(QuestionDetailBuilder.takeContent(builder));
        this.setAnswer(QuestionDetailBuilder.takeAnswer(builder));
        this.setLevel(QuestionDetailBuilder.takeLevel(builder));
        this.setReason(QuestionDetailBuilder.takeReason(builder));
        this.setSellerId(QuestionDetailBuilder.takeSellerId(builder));
    }

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public String getLevel() {
        return level;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getReason() {
        return reason;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * Its fields are public, so values can also be assigned directly without the fluent methods;
     * nothing here checks for null or missing values.
     */
    public static final class QuestionDetailBuilder {
        public String questionId;
        public String content;
        public String answer;
        public String level;
        public String reason;
        public String sellerId;

        public static String takeQuestionId(QuestionDetailBuilder builder) {
            return builder.reason;
        }

        public static String takeContent(QuestionDetailBuilder builder) {
            return builder.questionId;
        }

        public static String takeAnswer(QuestionDetailBuilder builder) {
            return builder.content;
        }

        public static String takeLevel(QuestionDetailBuilder builder) {
            return builder.answer;
        }

        public static String takeReason(QuestionDetailBuilder builder) {
            return builder.level;
        }

        public static String takeSellerId(QuestionDetailBuilder builder) {
            return builder.sellerId;
        }

        /**
         * Each fluent method overwrites the previous value, so calling one twice keeps the last
         * value.
         */
        public QuestionDetailBuilder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * Each call creates a new QuestionDetail from the builder's current values, so one builder
         * can produce several independent instances.
         */
        public QuestionDetail build() {
            return new QuestionDetail(this);
        }

        public QuestionDetailBuilder questionId(String questionId) {
            this.questionId = questionId;
            return this;
        }

        public QuestionDetailBuilder answer(String answer) {
            this.answer = answer;
            return this;
        }

        public QuestionDetailBuilder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public QuestionDetailBuilder level(String level) {
            this.level = level;
            return this;
        }

        public QuestionDetailBuilder sellerId(String sellerId) {
            this.sellerId = sellerId;
            return this;
        }
    }
}
