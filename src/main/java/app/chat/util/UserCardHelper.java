/*
 * Opens a user card link and the login route. The link comes from a role-specific avatar click
 * rule, then the consultant box rule, then, for HZW_MALL, a fixed template. Its uid, user type,
 * emp and contact-type placeholders are filled, and any leftover #(name)# token is stripped before
 * the SDK opens it.
 */
package app.chat.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.app.info.ChatTypeResolver;
import app.chat.ChatSdk;
import app.chatui.ConsultantBoxController;
import app.chatui.KfsAvatarRules;
import app.chatui.KtalkActions;
import app.chatui.MessagePlaceholders;
import app.chatui.NavActionFactory;
import com.quarinex.shell.AppContext;
import app.rule.GroupChatAvatarRules;

public class UserCardHelper {

    /**
     * Template whose #(uid)# and #(userType)# tokens are filled in by MessagePlaceholders.
     */
    public static final String USER_CARD_URL_TEMPLATE = "https://w.example?cmd=usercard&userid=#(uid)#&userType=#(userType)#";

    public static void openUserCard(Context context, String uid) {
        // The convenience overloads pass null for whatever they omit; a null role or openDD skips
        // the role-based rule.
        openUserCardWithRule(context, uid, null, null, null, null, null);
    }

    public static void openUserCardWithType(Context context, String uid, int type) {
        openUserCardWithRule(context, uid, "" + type, null, null, null, null);
    }

    public static void openUserCardWithTypeAndParams(Context context, String uid, int type, String emp, String abtest) {
        openUserCardWithRule(context, uid, "" + type, null, emp, abtest, null);
    }

    public static void openUserCardWithParams(Context context, String uid, String emp, String abtest) {
        openUserCardWithRule(context, uid, null, null, emp, abtest, null);
    }

    public static void openUserCardWithRule(Context context, String uid, String userType, String role, String emp, String abtest, Boolean openDD) {
        String url = resolveClickRule(role, openDD);
        if (TextUtils.isEmpty(url)) {
            url = ConsultantBoxController.getMaxBoxDDAvatarClickRule();
        }
        if (TextUtils.isEmpty(url) && TextUtils.equals(ChatSdk.getInstance().getAppCode(), "HZW_MALL")) {
            url = USER_CARD_URL_TEMPLATE;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Nothing opens without an Activity context, even when a URL was found.
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        url = MessagePlaceholders.replaceUid(url, uid);
        url = MessagePlaceholders.replaceUserType(url, userType);
        url = MessagePlaceholders.replaceEmp(url, emp);
        url = MessagePlaceholders.replaceContactType(url, abtest);
        openUrl(activity, url);
    }

    /**
     * Returns null if role is empty or openDD is null. Roles that resolve to chat type "10B" are
     * checked first, then role "10", then "11" or "12", then "15"; any other role yields null.
     */
    public static String resolveClickRule(String role, Boolean openDD) {
        if (TextUtils.isEmpty(role) || openDD == null) {
            return null;
        }
        if (TextUtils.equals(ChatTypeResolver.resolveChatType(role), "10B")) {
            return KfsAvatarRules.getKfsAvatarClickRule(openDD);
        }
        if (TextUtils.equals(role, "10")) {
            return KtalkActions.getKtalkAvatarClickRule(openDD);
        }
        if (TextUtils.equals(role, "11") || TextUtils.equals(role, "12")) {
            return NavActionFactory.getDdAvatarClickRule(openDD);
        }
        if (TextUtils.equals(role, "15")) {
            return GroupChatAvatarRules.getAvatarClickRule(openDD);
        }
        return null;
    }

    public static void openLogin(Activity activity) {
        openLoginWithBundle(activity, null);
    }

    public static void openLoginWithBundle(Activity activity, Bundle bundle) {
        // Each missing piece returns without routing; bundle may be null.
        if (activity == null) {
            return;
        }
        if (AppContext.getInstance() == null) {
            return;
        }
        if (AppContext.getInstance().getRouter() == null) {
            return;
        }
        AppContext.getInstance().getRouter().kwOpenRouter(activity, "login", bundle);
    }

    public static void openUrl(Activity activity, String url) {
        ChatSdk.getInstance().openLink(activity, null, stripUrlPlaceholders(url), null);
    }

    /**
     * Removes every #(word)# token: "a?u=#(uid)#&t=#(userType)#" becomes "a?u=&t=". Empty or null
     * input is returned as given.
     */
    public static String stripUrlPlaceholders(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replaceAll("#\\(\\w+\\)#", "");
    }
}
