package contact;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.quarinex.common.dialog.BaseConfirmDialog;

/**
 * Checks, before a chat with a colleague is opened from their card, that there is someone to
 * chat with: both sides need an IM id and they must differ. Otherwise it says why in a dialog
 * titled as the card is.
 */
public class CardDialogHelper {

    /**
     * @return true when the chat may be opened
     */
    public static boolean show(FragmentManager fragmentManager, String senderId, String receiverId, String title) {
        String reason = null;
        if (TextUtils.isEmpty(receiverId)) {
            reason = "该员工暂未开通聊天";
        } else if (TextUtils.isEmpty(senderId)) {
            reason = "您暂未开通聊天";
        } else if (TextUtils.equals(senderId, receiverId)) {
            reason = "不能和自己聊天";
        }
        if (reason == null) {
            return true;
        }
        BaseConfirmDialog.newInstance(title + "：" + reason).setShowCancel(false).show(fragmentManager, "card_dialog");
        return false;
    }
}
