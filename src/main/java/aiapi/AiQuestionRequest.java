package aiapi;

/**
 * The AI assistant request: the user's question and the kind of AI action it asks for.
 */
public class AiQuestionRequest {
    public int aiActionType;
    public String question;

    public int getAiActionType() {
        return aiActionType;
    }

    public void setAiActionType(int aiActionType) {
        this.aiActionType = aiActionType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
