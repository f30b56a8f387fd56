package app.chat.model;

/**
 * Single-letter talk type codes, C and B. Compare them as strings with equals.
 */
public interface TalkTypes {
    String TYPE_C = "C";
    String TYPE_B = "B";
}
