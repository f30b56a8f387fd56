/*
 * Three thumbnail sizes, ordered from small to large.
 */
package chat.support;

public enum ThumbnailSize {
    SMALL,
    MIDDLE,
    LARGE
}
