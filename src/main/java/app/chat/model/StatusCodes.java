package app.chat.model;

/**
 * String status codes, so compare them with equals, never with ==.
 */
public interface StatusCodes {
    String VALUE_10 = "10";
    String VALUE_11 = "11";

    String VALUE_00 = "00";
}
