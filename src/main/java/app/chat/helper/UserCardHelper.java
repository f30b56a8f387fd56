package app.chat.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.chat.action.ConsultantNavHelper;
import app.chat.action.KfsRuleUtils;
import app.chat.action.NavActionFactory;
import app.chat.action.PlaceholderUtils;
import app.chat.action.TalkNavHelper;
import app.chat.helper2.DirectRouteHelper;
import app.chat5.ChatManager;
import com.quarinex.shell.AppContext;

/**
 * Helper for user card navigation and URL template construction.
 */
public class UserCardHelper {

    /** User card URL template with placeholders */
    public static final String USER_CARD_URL_TEMPLATE = 
            "https://w.shop.example?cmd=usercard&userid=#(uid)#&userType=#(userType)#";

    /**
     * Open user card with basic parameters.
     */
    public static void openUserCard(Context context, String uid) {
        // Every public wrapper passes null sessionId and isClub, so resolveCardUrl returns null
        // and the rule starts from the configured avatar rule.
        openUserCardInternal(context, uid, null, null, null, null, null);
    }

    /**
     * Open user card with user type.
     */
    public static void openUserCardWithType(Context context, String uid, int userType) {
        // userType is sent as its decimal string, e.g. 2 becomes "2".
        openUserCardInternal(context, uid, userType + "", null, null, null, null);
    }

    /**
     * Open user card with full parameters.
     */
    public static void openUserCardWithParams(Context context, String uid, int userType, String shopCode, String companyId) {
        openUserCardInternal(context, uid, userType + "", null, shopCode, companyId, null);
    }

    /**
     * Open user card with detailed info.
     */
    public static void openUserCardWithInfo(Context context, String uid, String cardId, String empId) {
        // cardId and empId fill the shopCode and companyId slots, so they replace the emp and
        // contact-type placeholders.
        openUserCardInternal(context, uid, null, null, cardId, empId, null);
    }

    /**
     * Open user card; the click rule falls back to the configured one and then to the mall template.
     */
    public static void openUserCardInternal(Context context, String uid, String userType, String sessionId, 
            String shopCode, String companyId, Boolean isClub) {
        // Rules are tried in this order: the session rule, then the configured rule, then the
        // built-in template (only for HZW_MALL). If no rule is found the card is not opened.
        String clickRule = resolveCardUrl(sessionId, isClub);
        if (TextUtils.isEmpty(clickRule)) {
            clickRule = ConsultantNavHelper.getMaxBoxDDAvatarClickRule();
        }
        if (TextUtils.isEmpty(clickRule) 
                && TextUtils.equals(ChatManager.getInstance().getAppCode(), "HZW_MALL")) {
            clickRule = USER_CARD_URL_TEMPLATE;
        }
        if (TextUtils.isEmpty(clickRule)) {
            return;
        }
        if (context == null) {
            return;
        }
        // Non-Activity contexts are dropped because openWebUrl requires an Activity.
        if (!(context instanceof Activity)) {
            return;
        }
        // Any placeholder left unfilled here is removed later by stripUrlPlaceholders.
        String url = PlaceholderUtils.replaceUid(clickRule, uid);
        url = PlaceholderUtils.replaceUserType(url, userType);
        url = PlaceholderUtils.replaceEmp(url, shopCode);
        url = PlaceholderUtils.replaceContactType(url, companyId);
        openWebUrl((Activity) context, url);
    }

    /**
     * Resolve card URL based on session ID and club flag.
     */
    public static String resolveCardUrl(String sessionId, Boolean isClub) {
        // Both sessionId and isClub are required. The direct route check is applied before the
        // literal session IDs are compared.
        if (TextUtils.isEmpty(sessionId) || isClub == null) {
            return null;
        }
        String directRoute = DirectRouteHelper.resolveDirectRoute(sessionId);
        if (TextUtils.equals(directRoute, "10B")) {
            return KfsRuleUtils.getKfsAvatarClickRule(isClub);
        }
        if (TextUtils.equals(sessionId, "10")) {
            return TalkNavHelper.getTalkAvatarClickRule(isClub);
        }
        if (TextUtils.equals(sessionId, "11") || TextUtils.equals(sessionId, "12")) {
            return NavActionFactory.getDdAvatarClickRule(isClub);
        }
        return null;
    }

    /**
     * Open login page.
     */
    public static void openLogin(Activity activity) {
        openLoginWithBundle(activity, null);
    }

    /**
     * Open login page with extras bundle.
     */
    public static void openLoginWithBundle(Activity activity, Bundle extras) {
        if (activity == null || AppContext.getInstance() == null 
                || AppContext.getInstance().getRouter() == null) {
            return;
        }
        AppContext.getInstance().getRouter().kwOpenRouter(activity, "login", extras);
    }

    /**
     * Open the URL with its placeholders stripped.
     */
    public static void openWebUrl(Activity activity, String url) {
        ChatManager.getInstance().openLink(activity, null, stripUrlPlaceholders(url), null);
    }

    /**
     * Remove placeholder patterns from URL.
     */
    public static String stripUrlPlaceholders(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // This removes every #(word)# token but keeps the parameter name, e.g.
        // "userid=#(uid)#&x=1" becomes "userid=&x=1".
        return url.replaceAll("#\\(\\w+\\)#", "");
    }
}
