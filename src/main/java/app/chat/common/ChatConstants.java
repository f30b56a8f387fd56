/*
 * Holds two shared chat constants: a key string and a scene number.
 */
package app.chat.common;

/**
 * @功能描述 IM 定义
 */

public class ChatConstants {

    public static  final String BUSINESS_KEY = "businesskey";
    /**
     * Plain int; showPopupMenu compares the scene type with the string literal "15" and does not
     * read this field.
     */
    public static final int SCENE_GROUP=15;

    
}
