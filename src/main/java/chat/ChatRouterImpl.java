/*
 * Implements ChatRouter on top of the global AppContext router, the ChatPrefs settings store and
 * the ChatManager app config. Share and forward requests are turned into JSON with fastjson and
 * open the same "imsharechatsession" route, differing only in the bundle key. The flag methods
 * read and write two preferences, with a null context meaning do nothing or return false.
 */
package chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.ui.dialog.KWIMPopImageTipDialog;

import app.util.ChatPrefs;

import com.quarinex.shell.AppContext;

import app.chat.helper2.AppConfig;

import app.chat5.ChatManager;

import activity.cms.ActivityHelper;

import share.ChatRouter;
import message.ChatMessage;
import message.ShareParam;
import voucher.ShareRequest;
import voucher.ShareResult;

import net.ApiClient;

public class ChatRouterImpl implements ChatRouter {

    @Override
    public void sendShare(Context context, ShareParam param) {
        final AppContext ctx = AppContext.getInstance();
        // Returns silently when there is no app context, no router or nothing to share, so the
        // caller gets no signal that nothing opened.
        if (ctx == null || ctx.getRouter() == null || param == null) {
            return;
        }
        Bundle b = new Bundle();
        // The route screen has to read this exact key; sendTransmit sends to the same route under
        // "bbkf_transmisParam" instead.
        b.putString("bbkf_shareParam", JSON.toJSONString(param));
        ctx.getRouter().kwOpenRouter(context, "imsharechatsession", b);
    }

    @Override
    public void sendTransmit(Context context, ChatMessage param) {
        final AppContext ctx = AppContext.getInstance();
        if (ctx == null || ctx.getRouter() == null || param == null) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("bbkf_transmisParam", JSON.toJSONString(param));
        ctx.getRouter().kwOpenRouter(context, "imsharechatsession", b);
    }

    @Override
    public void requestShare(ShareRequest request, ApiClient.HttpCallback<ShareResult> callback) {

    }

    @Override
    public void applyChatFlag(final Context context, boolean flag) {
        if (context != null) {
            // Writes the vibration preference, which isVoiceEnabled reads back.
            ChatPrefs.setSettingVibrationRemind(context, flag);
        }
    }

    @Override
    public boolean isChatEnabled(final Context context) {
        if (context == null) {
            return false;
        }
        // Reads the sound preference, which applyChatMode writes.
        return ChatPrefs.isSettingSoundRemind(context);
    }

    @Override
    public boolean isVoiceEnabled(final Context context) {
        if (context == null) {
            return false;
        }
        return ChatPrefs.isSettingVibrationRemind(context);
    }

    @Override
    public String getConsultKeyboardUrl() {
        // Returns an empty string when ChatManager has no app config loaded.
        String keyboardUrl = "";
        AppConfig cc = ChatManager.getInstance().getAppConfig();
        if (cc != null) {
            keyboardUrl = cc.getData().getLaunchConfig().getConsultChatKeyboardItemCmsURL();
        }
        return keyboardUrl;
    }

    @Override
    public void showPopImage(Activity context) {
        if (context == null) {
            return;
        }
        // The dialog has to be shown through the support fragment manager, so only
        // AppCompatActivity hosts can show it.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity ctx = (AppCompatActivity) context;
        // Fully qualified because a different AppConfig, from app.chat.helper2, is imported here.
        app.config7.AppConfig.PopViewInfo popInfo = ActivityHelper.getPopViewActivity(context);
        if (popInfo != null) {
            // The dialog appears only when the helper finds pop-view info; it is shown without a
            // fragment tag.
            KWIMPopImageTipDialog.newInstance(popInfo.getImage(), popInfo.getLink()).show(ctx.getSupportFragmentManager(), null);
        }
    }

    @Override
    public void applyChatMode(final Context context, boolean isChatMode) {
        if (context != null) {
            // Writes the sound preference, which isChatEnabled reads back.
            ChatPrefs.setSettingSoundRemind(context, isChatMode);
        }
    }

}
