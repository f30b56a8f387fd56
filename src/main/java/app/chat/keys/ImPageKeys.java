/*
 * String keys that identify IM pages, such as the message box, conversation list, private chat,
 * call log, system notices and notification settings. The trailing comments give the page each key
 * stands for.
 */
package app.chat.keys;

public class ImPageKeys {
    /**
     * The values are distinct lowercase strings, so keys must be compared exactly rather than by
     * prefix.
     */
    public final static String IM_MSGBOX = "immsgbox";
    public final static String IM_MSGBOX_DETAIL = "immsgboxdetail";
    public final static String IM_NEW_PUBLIC_LIST = "imnewpubliclist";//订阅
    public final static String IM_CONVERSATION_LIST = "imconversationlist";//我的客服
    public final static String IM_CONVERSATION = "imconversation";//私信
    public final static String B2B_IM_KTALK = "b2bimktalk";//在线工作台
    public final static String KTALK_ORDER_LIST = "ktalkorderlist";//在线工作台的订单
    public final static String IM_SHARE_CHAT_SESSION = "imsharechatsession";//选择聊天
    public final static String IM_TEL_LIST = "imtellist";//通话记录
    public final static String IM_NOTICE_LIST = "imnoticelist";//系统通知入口
    public final static String IM_KF_SMS_MSGBOX = "imkfsmsgbox";//客服短信
    public final static String B2B_IM_MSGBOX = "b2bimmsgbox";//会话列表
    public final static String IM_MY_CHILD_CONSULTANT = "immychildconsultant";
    public final static String MY_CHILD_CONSULTANT_CHAT = "mychildconsultantchat";
    public final static String SQQ_QRCODE = "sqqrcode";//二维码
    public final static String IM_NOTICE_SETTING = "imnoticesetting";//通知设置
    public final static String NOTIC_CONVERSATION = "noticonversation";//通知会话
    public final static String KW_OPEN_PUSH_SETTING = "kwopenpushsetting";//开启通知引导
}
