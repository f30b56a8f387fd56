package app.chat.db;

import android.content.UriMatcher;

import db.helper.UriRegistrar;

/**
 * Registers the chat tables and the session view that ChatDbOpenHelper creates; each path equals
 * the table or view name.
 */
public class ImMessageHandler implements UriRegistrar {

    public static final int CODE_FRIEND = 1000;
    public static final int CODE_CHAT_SESSION = 1001;
    public static final int CODE_CHAT_MESSAGE = 1002;
    public static final int CODE_CHAT_SESSION_VIEW = 1003;
    public static final int CODE_CHAT_SETTING = 1004;
    public static final int CODE_GROUPCHAT = 1005;
    public static final int CODE_GROUP_MEMBER = 1006;
    public static final int CODE_PUBLISHER = 1007;
    public static final int CODE_VCARD = 1008;
    public static final int CODE_NOTICE_SESSION = 1009;
    public static final int CODE_MASSSEND_MSG = 1010;
    public static final int CODE_VCARD_IDENTITY = 1011;

    @Override
    public void registerUris(UriMatcher matcher) {
        matcher.addURI(ProviderAuthority.authority, "table_friend", CODE_FRIEND);
        matcher.addURI(ProviderAuthority.authority, "table_chat_session", CODE_CHAT_SESSION);
        matcher.addURI(ProviderAuthority.authority, "table_chat_message", CODE_CHAT_MESSAGE);
        matcher.addURI(ProviderAuthority.authority, "view_chat_session", CODE_CHAT_SESSION_VIEW);
        matcher.addURI(ProviderAuthority.authority, "table_chat_setting", CODE_CHAT_SETTING);
        matcher.addURI(ProviderAuthority.authority, "table_groupchat", CODE_GROUPCHAT);
        matcher.addURI(ProviderAuthority.authority, "table_group_member_relationship", CODE_GROUP_MEMBER);
        matcher.addURI(ProviderAuthority.authority, "table_publisher", CODE_PUBLISHER);
        matcher.addURI(ProviderAuthority.authority, "table_vcard", CODE_VCARD);
        matcher.addURI(ProviderAuthority.authority, "table_notice_session", CODE_NOTICE_SESSION);
        matcher.addURI(ProviderAuthority.authority, "table_masssend_msg", CODE_MASSSEND_MSG);
        matcher.addURI(ProviderAuthority.authority, "table_vcard_identity", CODE_VCARD_IDENTITY);
    }

    @Override
    public boolean matchesCode(int code) {
        return code >= CODE_FRIEND && code <= CODE_VCARD_IDENTITY;
    }
}
