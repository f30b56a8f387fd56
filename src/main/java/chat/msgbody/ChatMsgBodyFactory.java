/*
 * Registers the known message body classes under their integer type ids and finds the id of an
 * existing body. It is used as a singleton through getInstance, whose holder class creates the
 * instance on first access. The base constructor calls registerTypes, so the table is complete as
 * soon as the instance exists.
 */
package chat.msgbody;

import com.quarinex.kidim.msg.model.ChatAudioMsgBody;
import com.quarinex.kidim.msg.model.ChatBatchCommodityMsgBody;
import com.quarinex.kidim.msg.model.ChatCommodityMiddleMsgBody;
import com.quarinex.kidim.msg.model.ChatCommodityMsgBody;
import com.quarinex.kidim.msg.model.ChatCommodityOrderMsgBody;
import com.quarinex.kidim.msg.model.ChatCouponMsgBody;
import com.quarinex.kidim.msg.model.ChatDraftMsgBody;
import com.quarinex.kidim.msg.model.ChatEmjMsgBody;
import com.quarinex.kidim.msg.model.ChatKTalkHintMsgBody;
import com.quarinex.kidim.msg.model.ChatLinkMsgBody;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatPicMsgBody;
import com.quarinex.kidim.msg.model.ChatQuickAskMsgBody;
import com.quarinex.kidim.msg.model.ChatRobotMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintEventMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintMsgBody;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;
import com.quarinex.kidim.msg.model.ChatVideoMsgBody;
import com.quarinex.kidim.msg.model.ChatWDQuestionMsgBody;
import com.quarinex.kidim.msg.model.KWChatEvaluteMsgBody;
import com.quarinex.kidim.msg.model.KWChatNoticeMsgBody;
import com.quarinex.kidim.msg.model.KWChatSysTextMsgBody;
import com.quarinex.kidim.msg.model.KWChatTextLeaveTipMsgBody;
import com.quarinex.kidim.msg.model.KWIMChatPureTextMsgBody;

public class ChatMsgBodyFactory extends ChatMsgBodyRegistry {
    /**
     * The JVM initializes this holder only when getInstance first reads it, giving lazy and
     * thread-safe creation.
     */
    public static class ChatMsgBodyFactoryHolder{
        public static final ChatMsgBodyFactory instance = new ChatMsgBodyFactory();
    }
    public static ChatMsgBodyFactory getInstance(){
        return ChatMsgBodyFactoryHolder.instance;
    }


    /**
     * Registration happens in the base constructor; no subclass fields exist that it could see
     * uninitialized.
     */
    public ChatMsgBodyFactory() {
    }

    @Override
    public int getTypeId(ChatMsgBody body) {
        if (body != null) {
            int index = bodyTypes.indexOfValue(body.getClass());
            if (index >= 0) {
                return bodyTypes.keyAt(index);
            }
        }

        return Integer.MAX_VALUE;
    }

    @Override
    public void registerTypes() {
        // Order of calls does not matter because SparseArray keeps keys sorted; reusing a key
        // would replace the earlier class, and each class here is registered once, so getTypeId
        // has a single answer per class.
        registerBodyType(100, ChatTextMsgBody.class);
        registerBodyType(200, ChatPicMsgBody.class);
        registerBodyType(504, ChatCouponMsgBody.class);
        registerBodyType(2147483646, ChatDraftMsgBody.class);
        registerBodyType(600, ChatLinkMsgBody.class);
        registerBodyType(2147483645, ChatTextHintMsgBody.class);
        registerBodyType(2147483644, ChatTextHintEventMsgBody.class);
        registerBodyType(505, ChatCommodityMsgBody.class);
        registerBodyType(515, ChatBatchCommodityMsgBody.class);
        registerBodyType(2147483642, ChatWDQuestionMsgBody.class);
        registerBodyType(2147483643, ChatCommodityMiddleMsgBody.class);
        registerBodyType(300, ChatKTalkHintMsgBody.class);
        registerBodyType(400, ChatRobotMsgBody.class);
        registerBodyType(507, ChatCommodityOrderMsgBody.class); //商品订单
        registerBodyType(503, ChatEmjMsgBody.class);
        registerBodyType(501, ChatAudioMsgBody.class);
        registerBodyType(700, KWChatSysTextMsgBody.class);
        registerBodyType(508, KWChatEvaluteMsgBody.class);
        registerBodyType(2147483641, KWChatTextLeaveTipMsgBody.class);
        registerBodyType(509, ChatVideoMsgBody.class);
        registerBodyType(402, KWChatNoticeMsgBody.class);
        registerBodyType(2147483639, KWIMChatPureTextMsgBody.class);
        registerBodyType(510, ChatQuickAskMsgBody.class);

    }
}
