/*
 * Holds one shared registry that maps numeric message type codes to body classes, built on first
 * use. createBody turns a code into a fresh body, and getMsgType maps a body back to its code by
 * exact class. Codes just below Integer.MAX_VALUE are registered like the small ones, while
 * Integer.MAX_VALUE itself stays free as the "unknown" result of getMsgType. If one class were
 * registered under two codes, getMsgType would return the lower one, since SparseArray keeps its
 * keys sorted.
 */
package chat.msgbody2;

import com.quarinex.kidim.bi.ai.msgbody.KWAIChatAudioMsgBody;
import com.quarinex.kidim.bi.ai.msgbody.KWIMAIRobotMsgBody;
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
import com.quarinex.kidim.msg.model.ChatOrderActionMsgBody;
import com.quarinex.kidim.msg.model.ChatOrderMiddleLocalMsgBody;
import com.quarinex.kidim.msg.model.ChatPicMsgBody;
import com.quarinex.kidim.msg.model.ChatQuickAskMsgBody;
import com.quarinex.kidim.msg.model.ChatRedBagMsgBody;
import com.quarinex.kidim.msg.model.ChatRobotMsgBody;
import com.quarinex.kidim.msg.model.ChatRobotMsgBodyWithList;
import com.quarinex.kidim.msg.model.ChatRobotMsgBodyWithNormal;
import com.quarinex.kidim.msg.model.ChatTextAskButtonMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHeadTailMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintEventMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintMsgBody;
import com.quarinex.kidim.msg.model.ChatTextLinkButtonMsgBody;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;
import com.quarinex.kidim.msg.model.ChatVideoMsgBody;
import com.quarinex.kidim.msg.model.ChatWDQuestionMsgBody;
import com.quarinex.kidim.msg.model.ChatlogisticMsgBody;
import com.quarinex.kidim.msg.model.KWChatEvaluteMsgBody;
import com.quarinex.kidim.msg.model.KWChatNoticeMsgBody;
import com.quarinex.kidim.msg.model.KWChatSysTextMsgBody;
import com.quarinex.kidim.msg.model.KWChatTextLeaveTipMsgBody;
import com.quarinex.kidim.msg.model.KWIMChatOrderInfoMsgBody;
import com.quarinex.kidim.msg.model.KWIMChatPureTextMsgBody;
import com.quarinex.kidim.msg.model.KWIMCommunityNoticeMsgBody;

public class ChatMsgBodyFactory extends AbstractMsgBodyFactory {

	/**
	 * The holder class is initialized only when first used, so INSTANCE is built on the first
	 * getInstance call, and JVM class initialization makes that happen once even across threads.
	 */
	public static class ChatMsgBodyFactoryHolder {
		public static final ChatMsgBodyFactory INSTANCE = new ChatMsgBodyFactory();

		public static ChatMsgBodyFactory getInstance10() {
			return INSTANCE;
		}
	}

	public static ChatMsgBodyFactory getInstance() {
		return ChatMsgBodyFactoryHolder.getInstance10();
	}

	/**
	 * Runs from the AbstractMsgBodyFactory constructor, before any ChatMsgBodyFactory field
	 * initializer, so it may use only bodyClasses. Registering an existing code again would
	 * replace the earlier class.
	 */
	@Override
	public void registerBodyTypes() {
		registerBodyClass(100, ChatTextMsgBody.class);// 普通文本消息
		registerBodyClass(200, ChatPicMsgBody.class);// 图片消息
		registerBodyClass(504, ChatCouponMsgBody.class); // 优惠券
		registerBodyClass(2147483646, ChatDraftMsgBody.class); // 草稿
		registerBodyClass(600, ChatLinkMsgBody.class);
		registerBodyClass(2147483645, ChatTextHintMsgBody.class);
		registerBodyClass(2147483644, ChatTextHintEventMsgBody.class);
		registerBodyClass(505, ChatCommodityMsgBody.class); // 商品卡片
		registerBodyClass(515, ChatBatchCommodityMsgBody.class); // 批量商品卡片
		registerBodyClass(2147483642, ChatWDQuestionMsgBody.class);
		registerBodyClass(2147483643, ChatCommodityMiddleMsgBody.class); // 商品卡片（中间跳转）
		registerBodyClass(300, ChatKTalkHintMsgBody.class);
		registerBodyClass(400, ChatRobotMsgBody.class); // 机器人
		registerBodyClass(4001, ChatRobotMsgBodyWithList.class); // 机器人列表
        registerBodyClass(4002, ChatRobotMsgBodyWithNormal.class); // 机器人普通文本消息

        registerBodyClass(507, ChatCommodityOrderMsgBody.class);
		registerBodyClass(503, ChatEmjMsgBody.class); // 表情消息
		registerBodyClass(501, ChatAudioMsgBody.class); // 语音消息

		registerBodyClass(700, KWChatSysTextMsgBody.class);// 系统文本消息
		registerBodyClass(508, KWChatEvaluteMsgBody.class); // 评价消息
		registerBodyClass(701, KWIMCommunityNoticeMsgBody.class);
		registerBodyClass(2147483641, KWChatTextLeaveTipMsgBody.class);
		registerBodyClass(509, ChatVideoMsgBody.class); // 视频消息
		registerBodyClass(401, KWIMAIRobotMsgBody.class);
		registerBodyClass(2147483640, KWAIChatAudioMsgBody.class);
		registerBodyClass(402, KWChatNoticeMsgBody.class);
		registerBodyClass(520, ChatRedBagMsgBody.class); //红包消息
        registerBodyClass(2147483639, KWIMChatPureTextMsgBody.class);


		registerBodyClass(510, ChatQuickAskMsgBody.class);  //快速提问消息
		registerBodyClass(605, ChatOrderActionMsgBody.class);
        registerBodyClass(608, ChatTextLinkButtonMsgBody.class); //文字带单按钮
        registerBodyClass(609, ChatTextHeadTailMsgBody.class);
        registerBodyClass(606, KWIMChatOrderInfoMsgBody.class); //订单信息
        registerBodyClass(607, ChatlogisticMsgBody.class); //物流信息
        registerBodyClass(2147483638, ChatOrderMiddleLocalMsgBody.class);
        registerBodyClass(610, ChatTextAskButtonMsgBody.class);
	}

	@Override
	public int getMsgType(ChatMsgBody body) {
		if (body != null) {
			int index = bodyClasses.indexOfValue(body.getClass());
			if (index >= 0) {
				return bodyClasses.keyAt(index);
			}
		}
		// Integer.MAX_VALUE is 2147483647, one above the highest registered code, so passing it
		// back to createBody produces a ChatNotSupportMsgBody.
		return Integer.MAX_VALUE;
	}

}
