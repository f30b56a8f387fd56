/*
 * Declares two integer flags, which are implicitly public, static and final as interface fields.
 */
package app.chat.common;

/**
 * @desc: 描述：聊天相关标志常量
 */
public interface ChatFlags {
    int FLAG_ZERO = 0;
    int FLAG_ONE = 1;
}
