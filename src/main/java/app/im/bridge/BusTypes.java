/*
 * These are the busType codes that SocketMessageConverter maps to message classes.
 */
package app.im.bridge;

public interface BusTypes {

    //普通聊天
    String TYPE_CHAT = "10000";

    //已读回执等
    String TYPE_READ_NOTICE = "001";

    //推送通知
    String TYPE_NOTICE = "002";
}
