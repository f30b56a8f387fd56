/*
 * Maps content URI paths under the shared provider authority to integer codes, one per chat table
 * or view, and tells a dispatcher which codes belong here.
 */
package app.chat.db2;

import android.content.UriMatcher;

import app.chat.db.ProviderAuthority;
import db.helper.UriRegistrar;

/**
 * @desc: 描述：聊天域 URI 注册器
 */
public class ImUriRegistrar implements UriRegistrar {
    public static final int CODE_GROUP_INFO = 1600;
    public static final int CODE_GROUP_MEMBER = 1601;
    public static final int CODE_GCPARTER_VIEW = 1602;
    public static final int CODE_CHATSESSION_VIEW = 1603;
    public static final int CODE_GROUP_MESSAGE = 1604;

    @Override
    public void registerUris(UriMatcher matcher) {
        // These paths contain no wildcards, so each one matches only that exact path.
        matcher.addURI(ProviderAuthority.authority, "table_im_group_info", CODE_GROUP_INFO);
        matcher.addURI(ProviderAuthority.authority, "table_im_group_member", CODE_GROUP_MEMBER);
        matcher.addURI(ProviderAuthority.authority, "view_gcparter_with_vcard", CODE_GCPARTER_VIEW);
        matcher.addURI(ProviderAuthority.authority, "view_chatsession_with_groupinfo", CODE_CHATSESSION_VIEW);
        matcher.addURI(ProviderAuthority.authority, "table_im_group_message", CODE_GROUP_MESSAGE);
    }

    @Override
    public boolean matchesCode(int code) {
        // Claims the whole range 1600 to 1799, not only the five codes above. For example, 1700
        // matches even though no URI maps to it, so other registrars must avoid this range.
        return code >= 1600 && code < 1800;
    }
}
