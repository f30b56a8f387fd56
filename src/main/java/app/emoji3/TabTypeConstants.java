/*
 * String type codes matched against EmojiTab's tab type field.
 */
package app.emoji3;

public interface TabTypeConstants {

    /**
     * 默认类型
     */
    public final static String TYPE_DEFAULT = "0";
    /**
     * 大表情
     */
    public final static String TYPE_LARGE = "1";
}
