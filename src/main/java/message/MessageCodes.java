/*
 * Groups three consecutive integer codes as shared named constants.
 */
package message;

public interface MessageCodes {

    public static final int CODE_FIRST = 200101;
    public static final int CODE_SECOND = 200102;
    public static final int CODE_THIRD = 200103;
}
