/*
 * String codes matched against an EmojiTabInfo's type; EmojiTabInfo tests only TYPE_LARGE.
 */
package app.emoji;

public interface EmojiTabTypes {
    String TYPE_DEFAULT = "0";
    String TYPE_LARGE = "1";
}
