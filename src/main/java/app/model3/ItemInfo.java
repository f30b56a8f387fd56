/*
 * Read-only view of an item: name, kind, URL, width and height.
 */
package app.model3;

public interface ItemInfo {
    String getName();

    int getKind();

    String getUrl();

    int getWidth();

    int getHeight();
}
