/*
 * Two fixed tag strings, one naming the delete entry and one the empty entry.
 */
package app.emoji;

public interface EmojiTagConstants {
    /********
     * 删除标签名称
     ********/
    String DELETE_TAG = "kw_del_tag";

    /*****
     * 空格标签
     *****/
    String EMPTY_TAG = "kw_empty_tag";
}
