package app.group;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.base.KWIMChatTResponse;
import com.quarinex.kidim.msg.model.ChatMsg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ChatSdk;
import app.chat.MessageListener;
import app.chat.util.UserCardHelper;
import app.config.ApiUrls;
import app.im.model.UserIdentity;
import chat.api2.ChatApiClient;
import net.ResponseCallback;

/**
 * The group chat view the IM service registers: it builds a group of the signed-in user with the
 * members picked (the fans screen's 建群) on the chat server, which answers the new group's
 * business key, and opens a group's chat by its key. It keeps no group state of its own.
 */
public class KWGroupChatView implements GroupChatView {

    public ChatApiClient api = new ChatApiClient();

    @Override
    public void sendMessage(ChatMsg chatMsg, MessageListener listener) {
        // group messages are sent by the group chat itself (GroupModel); nothing sends through here
    }

    @Override
    public void openUrl(Context activity, String url) {
        UserCardHelper.openUrl((Activity) activity, String.format(ApiUrls.IM_GROUP_URL, url));
    }

    @Override
    public void sendGroupMessages(Context context, List<UserIdentity> list, final ResponseCallback callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("fromUserId", ChatSdk.getInstance().getUserId());
        request.put("memberList", list);
        Map<String, String> params = new HashMap<>();
        params.put("createGroupRequestVo", JSON.toJSONString(request));
        api.post(ApiUrls.KtalkUrls.CREATE_GROUP_URL, params, new ResponseCallback<KWIMChatTResponse<String>>() {
            @Override
            public void onSuccess(KWIMChatTResponse<String> response) {
                if (response == null || response.getContent() == null || response.getContent().getResult() == null) {
                    onFail(new KidException(response == null ? null : response.getMsg()));
                } else {
                    callback.onSuccess(response.getContent().getResult());
                }
            }

            @Override
            public void onFail(KidException e) {
                callback.onFail(e);
            }
        });
    }

    @Override
    public void showError(String contents) {
        // a chat removed from the list: this view holds nothing of it
    }

    @Override
    public void openGroupChat(Context context, String contents) {
        openUrl(context, contents);
    }
}
