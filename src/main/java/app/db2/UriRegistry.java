/*
 * Gives each local table and the chat-session view a numeric code in the content provider's
 * UriMatcher, using the shared provider authority with the table or view name as the path.
 * matchesCode lets the caller tell whether a matched code falls in this registrar's range.
 */
package app.db2;

import android.content.UriMatcher;

import db.helper.UriRegistrar;
import app.chat.db.ProviderAuthority;

public class UriRegistry  implements UriRegistrar {

    /**
     * registerUris assigns no path to 3003, 3005 or 3006.
     */
    public final static int CODE_FRIEND = 3000;
    public final static int CODE_CHAT_SESSION = 3001;
    public final static int CODE_CHAT_MESSAGE = 3002;
    public final static int CODE_RESERVED_3003 = 3003;
    public final static int CODE_CHAT_SESSION_VIEW = 3004;
    public final static int CODE_RESERVED_3005 = 3005;
    public final static int CODE_RESERVED_3006 = 3006;
    public final static int CODE_CHAT_SETTING = 3007;
    public final static int CODE_GROUPCHAT = 3008;
    public final static int CODE_GROUP_MEMBER = 3009;
    public final static int CODE_PUBLISHER = 3010;
    public final static int CODE_VCARD = 3011;
    public final static int CODE_NOTICE_SESSION = 3012;
    public final static int CODE_MASSSEND_MSG = 3013;
    public final static int CODE_VCARD_IDENTITY = 3014;




    @Override
    public void registerUris(UriMatcher sUriMatcher) {

         // Each path is a bare name with no wildcard, so only that exact path matches; a URI with
         // an id segment appended does not.
         sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_friend", CODE_FRIEND);
         sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_chat_session", CODE_CHAT_SESSION);
         sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_chat_message", CODE_CHAT_MESSAGE);
        sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_chat_setting", CODE_CHAT_SETTING);

         sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_groupchat", CODE_GROUPCHAT);
         sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_group_member_relationship", CODE_GROUP_MEMBER);
         sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_publisher", CODE_PUBLISHER);
         sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_vcard", CODE_VCARD);

         sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_view_chat_session", CODE_CHAT_SESSION_VIEW);

        sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_notice_session", CODE_NOTICE_SESSION);
        sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_masssend_msg", CODE_MASSSEND_MSG);
        sUriMatcher.addURI(ProviderAuthority.authority, "bbkf_table_vcard_identity", CODE_VCARD_IDENTITY);




    }

    @Override
    public boolean matchesCode(int code) {
        // Accepts 3000 through 3599 inclusive: 3014 gives true, while 2999 and 3600 give false.
        // The range is wider than the codes defined here, so any code inside it counts as this
        // registrar's.
        return code >= CODE_FRIEND && code < 3600;
    }
}
