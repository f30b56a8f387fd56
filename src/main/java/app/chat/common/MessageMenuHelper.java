/*
 * Builds and shows the popup menu for one chat message. The caller fills a MenuPermissions holder,
 * and showPopupMenu turns each granted permission into a label, always in the order copy,
 * multi-select, forward. It then passes the label list and the listener to a new StringListPopup
 * anchored at the given view. The listener receives label strings, so it must compare them against
 * the public label constants. Nothing is shown while the adapter is in check mode or when no label
 * qualifies.
 */
package app.chat.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatPicMsgBody;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;

import java.util.ArrayList;

import app.app.info.ConfigAccessor;
import app.device.SpanHelper;
import chat.adapter2.BaseChatAdapter;
import message.ChatMessage;
import chat.popup.StringListPopup;

/**
 * @desc: 描述：消息弹出菜单辅助类
 */
public class MessageMenuHelper {
    public static final String COPY_LABEL = "复制";
    public static final String MULTI_SELECT_LABEL = "多选";
    public static final String DELETE_LABEL = "删除";
    public static final String FORWARD_LABEL = "转发";

    /**
     * All three flags start false, so a fresh holder passed unchanged produces no labels and no
     * popup.
     */
    public static class MenuPermissions {
        public boolean canCopy;
        public boolean canCancel;
        public boolean canTransmit;

        /**
         * Static readers used by showPopupMenu; a null holder throws NullPointerException here.
         */
        public static boolean isCopyAllowed(MenuPermissions p) {
            return p.canCopy;
        }

        public static boolean isCancelAllowed(MenuPermissions p) {
            return p.canCancel;
        }

        public static boolean isTransmitAllowed(MenuPermissions p) {
            return p.canTransmit;
        }

        public boolean isCanCopy() { return canCopy; }
        /**
         * Accessor names are spelled differently from their fields: isCansel and setCansel use
         * canCancel, and isCantransmit and setCantransmit use canTransmit.
         */
        public boolean isCansel() { return canCancel; }
        public boolean isCantransmit() { return canTransmit; }
        public void setCanCopy(boolean v) { canCopy = v; }
        public void setCansel(boolean v) { canCancel = v; }
        public void setCantransmit(boolean v) { canTransmit = v; }
    }

    public static void showPopupMenu(BaseChatAdapter adapter,
                                     Activity activity,
                                     View popupRoot,
                                     ChatMessage message,
                                     View anchor,
                                     StringListPopup.OnStringItemSelectedListener listener,
                                     MenuPermissions permissions) {
        // Returns before any label is built while the adapter reports check mode.
        if (adapter.ismEnterCheckMode()) {
            return;
        }

        ArrayList<String> labels = new ArrayList<>();

        if (MenuPermissions.isCopyAllowed(permissions)) {
            labels.add(COPY_LABEL);
        }

        // The multi-select label depends on the cancel permission and has no flag of its own. It
        // also needs scene type "15", the multi-select setting, and a qualifying body.
        if (MenuPermissions.isCancelAllowed(permissions)) {
            // A null message or a null scene type never matches "15", so multi-select is skipped.
            if (message != null && TextUtils.equals(message.getSceneType(), "15")) {
                if (ConfigAccessor.isSpMultiSelect()) {
                    ChatMsgBody body = message.getChatMsgBody();
                    if (body instanceof ChatTextMsgBody) {
                        // A text body qualifies only when SpanHelper finds no span in its message
                        // text.
                        if (!SpanHelper.containsSpan(((ChatTextMsgBody) body).message)) {
                            labels.add(MULTI_SELECT_LABEL);
                        }
                    } else if (body instanceof ChatPicMsgBody) {
                        // A picture body needs a positive maximum image count and a send status
                        // other than 2 and 0. For example, max 9 with status 1 adds the label, but
                        // status 2 or a max of 0 does not. Other body types never get this label.
                        int maxImgSelectCount = ConfigAccessor.getMaxImgSelectCount();
                        if (maxImgSelectCount > 0) {
                            if (message.getMsgSendStatus() != 2
                                    && message.getMsgSendStatus() != 0) {
                                labels.add(MULTI_SELECT_LABEL);
                            }
                        }
                    }
                }
            }
        }

        if (MenuPermissions.isTransmitAllowed(permissions)) {
            labels.add(FORWARD_LABEL);
        }

        // For example, a holder with all three flags false ends here without creating a popup.
        if (labels.isEmpty()) {
            return;
        }

        // Each call creates a new popup, and the labels appear in the order they were added.
        new StringListPopup(activity, popupRoot, labels, listener)
                .showAtView(anchor);
    }
}
