package question;

/**
 * Posted when a question row asks the chat to open its question flow.
 */
public class QuestionEvent {
}
