/*
 * Supplies the default table of chat message views. registerViews binds each side (left or right)
 * and numeric message type to a ChatView class. getItemViewType turns a message's side and type
 * into the id assigned during registration, and createView builds the view for that id by
 * reflection. Both lookups fall back to the not-supported views, so an unknown message type still
 * renders. Ids depend on registration order, so inserting or reordering calls renumbers every
 * later type.
 */
package app.chatview;

import android.content.Context;

import com.quarinex.kidim.base.ui.view.chatview.IMChatAudioLeftView;
import com.quarinex.kidim.base.ui.view.chatview.IMChatAudioRightView;
import com.quarinex.kidim.base.ui.view.chatview.KWIMSyteMsg2LessCenterMoreLeftView;
import com.quarinex.kidim.base.ui.view.chatview.KWIMSyteMsg2LessCenterMoreLeftWithLinkView;
import com.quarinex.kidim.bi.ai.view.KWIMAIChatAudioLeftView;
import com.quarinex.kidim.bi.ai.view.KWIMAIRobotChatLeftView;
import com.quarinex.kidim.bi.ai.view.KWIMAIRobotChatRightView;
import com.quarinex.kidim.ui.chat.ChatCouponLeftView;
import com.quarinex.kidim.ui.chat.ChatCouponRightView;
import com.quarinex.kidim.ui.chat.ChatEmjLeftView;
import com.quarinex.kidim.ui.chat.ChatEmjRightView;
import com.quarinex.kidim.ui.chat.ChatLinkLeftView;
import com.quarinex.kidim.ui.chat.ChatLinkRightView;
import com.quarinex.kidim.ui.chat.ChatPictureLeftView;
import com.quarinex.kidim.ui.chat.ChatPictureRightView;
import com.quarinex.kidim.ui.chat.ChatQuickAskLeftView;
import com.quarinex.kidim.ui.chat.ChatQuickAskRightView;
import com.quarinex.kidim.ui.chat.ChatVedioLeftView;
import com.quarinex.kidim.ui.chat.ChatVedioRightView;
import com.quarinex.kidim.ui.chat.ChatView;
import com.quarinex.kidim.ui.chat.ChatWDQuestionLeftView;
import com.quarinex.kidim.ui.chat.KWChatHasEvaluteLeftTextView;
import com.quarinex.kidim.ui.chat.KWChatHasEvaluteRightTextView;
import com.quarinex.kidim.ui.chat.KWIMChatHeadTailButtonLeftView;
import com.quarinex.kidim.ui.chat.KWIMChatHeadTailButtonRightView;
import com.quarinex.kidim.ui.chat.KWIMChatLogisticLeftView;
import com.quarinex.kidim.ui.chat.KWIMChatLogisticRightView;
import com.quarinex.kidim.ui.chat.KWIMChatOrderActionLeftView;
import com.quarinex.kidim.ui.chat.KWIMChatOrderActionRightView;
import com.quarinex.kidim.ui.chat.KWIMChatOrderInfoLeftView;
import com.quarinex.kidim.ui.chat.KWIMChatOrderInfoMiddleLeftRightView;
import com.quarinex.kidim.ui.chat.KWIMChatOrderInfoRightView;
import com.quarinex.kidim.ui.chat.KWIMChatPureTextView;
import com.quarinex.kidim.ui.chat.KWIMChatRedBagLeftView;
import com.quarinex.kidim.ui.chat.KWIMChatRedBagRightView;
import com.quarinex.kidim.ui.chat.KWIMChatTextAskButtonLeftView;
import com.quarinex.kidim.ui.chat.KWIMChatTextAskButtonRightView;
import com.quarinex.kidim.ui.chat.KWIMChatTextLeftView;
import com.quarinex.kidim.ui.chat.KWIMChatTextLinkButtonLeftView;
import com.quarinex.kidim.ui.chat.KWIMChatTextLinkButtonRightView;
import com.quarinex.kidim.ui.chat.KWIMChatTextRightView;
import com.quarinex.kidim.ui.chat.KWImChatNotSupportLeftView;
import com.quarinex.kidim.ui.chat.KWImChatNotSupportRightView;

import chat.adapter2.BaseChatAdapter;

import chat.robot.LeftBatchCommodityView;
import chat.robot.LeftOrderInfoView;
import chat.robot.LeftRobotBubbleView;
import chat.robot.LeftRobotView;
import chat.robot.MiddleCommodityView;
import chat.robot.NoticeBubbleView;
import chat.robot.RightBatchCommodityView;
import chat.robot.RightBubbleCommodityView;
import chat.robot.RightCommodityView;
import chat.robot.RightOrderInfoView;
import chat.robot.RightRobotBubbleView;
import chat.robot.RightRobotView;
import chat.robot.TextHintEventView;
import chat.robot.TextHintView;
import chat.robot.ChatRobotLeftBubbleView;
import chat.robot.ChatRobotRightBubbleView;

/**
 * Description: 默认的聊天页体系注册器类。
 */
public class DefaultChatViewRegistry extends ChatViewRegistry {

    /**
     * Runs from the base constructor before any field initializer declared in this subclass would
     * run, so it may rely only on the maps inherited from the base class.
     */
    @Override
    public void registerViews() {
        // Registered first, so the Integer.MAX_VALUE keys get id 1 (left) and id 2 (right);
        // getItemViewType falls back to these keys for any side and type pair not registered
        // below.
        registerViewType(TYPE_LEFT, Integer.MAX_VALUE, KWImChatNotSupportLeftView.class);
        registerViewType(TYPE_RIGHT, Integer.MAX_VALUE, KWImChatNotSupportRightView.class);
        // 文本
        registerViewType(TYPE_LEFT, 100, KWIMChatTextLeftView.class);
        registerViewType(TYPE_RIGHT, 100, KWIMChatTextRightView.class);
        // 图片
        registerViewType(TYPE_LEFT, 200, ChatPictureLeftView.class);
        registerViewType(TYPE_RIGHT, 200, ChatPictureRightView.class);
        // 优惠券
        registerViewType(TYPE_LEFT, 504, ChatCouponLeftView.class);
        registerViewType(TYPE_RIGHT, 504, ChatCouponRightView.class);
        // 链接
        registerViewType(TYPE_LEFT, 600, ChatLinkLeftView.class);
        registerViewType(TYPE_RIGHT, 600, ChatLinkRightView.class);
        // Both sides map to the same class here, yet each side still gets its own id; several
        // later types follow this pattern.
        registerViewType(TYPE_LEFT, 2147483645, TextHintView.class);
        registerViewType(TYPE_RIGHT, 2147483645, TextHintView.class);
        registerViewType(TYPE_LEFT, 2147483644, TextHintEventView.class);
        registerViewType(TYPE_RIGHT, 2147483644, TextHintEventView.class);
        // Here the right side is registered before the left, so the right key gets the smaller id;
        // order within a pair only decides which key gets which id.
        registerViewType(TYPE_RIGHT, 505, RightBubbleCommodityView.class);
        registerViewType(TYPE_LEFT, 505, RightCommodityView.class);
        registerViewType(TYPE_RIGHT, 515, RightBatchCommodityView.class);
        registerViewType(TYPE_LEFT, 515, LeftBatchCommodityView.class);
        registerViewType(TYPE_LEFT, 2147483643, MiddleCommodityView.class);
        registerViewType(TYPE_RIGHT, 2147483643, MiddleCommodityView.class);
        // Only the left side is registered for this type, so a right-side message of it finds no
        // key and falls back to KWImChatNotSupportRightView.
        registerViewType(TYPE_LEFT, 2147483642, ChatWDQuestionLeftView.class);
        //真文本样式
        registerViewType(TYPE_LEFT, 300, KWIMChatTextLeftView.class);
        // Reuses the classes registered for type 100 under new keys, so types 100 and 300 get
        // different view type ids even though the same classes are built.
        registerViewType(TYPE_RIGHT, 300, KWIMChatTextRightView.class);
        registerViewType(TYPE_LEFT, 400, LeftRobotView.class);
        registerViewType(TYPE_RIGHT, 400, RightRobotView.class);
        registerViewType(TYPE_RIGHT, 507, RightOrderInfoView.class);
        registerViewType(TYPE_LEFT, 507, LeftOrderInfoView.class);
        //表情消息
        registerViewType(TYPE_LEFT, 503, ChatEmjLeftView.class);
        registerViewType(TYPE_RIGHT, 503, ChatEmjRightView.class);
        //语音消息
        registerViewType(TYPE_LEFT, 501, IMChatAudioLeftView.class);
        registerViewType(TYPE_RIGHT, 501, IMChatAudioRightView.class);

        // 通知样式消息
        registerViewType(TYPE_LEFT, 700, KWIMSyteMsg2LessCenterMoreLeftView.class);
        registerViewType(TYPE_RIGHT, 700, KWIMSyteMsg2LessCenterMoreLeftView.class);
        //评价样式
        registerViewType(TYPE_LEFT, 508, KWChatHasEvaluteLeftTextView.class);
        registerViewType(TYPE_RIGHT, 508, KWChatHasEvaluteRightTextView.class);
        registerViewType(TYPE_LEFT, 701, NoticeBubbleView.class);
        registerViewType(TYPE_RIGHT, 701, NoticeBubbleView.class);
        registerViewType(TYPE_LEFT, 2147483641, KWIMSyteMsg2LessCenterMoreLeftWithLinkView.class);
        registerViewType(TYPE_RIGHT, 2147483641, KWIMSyteMsg2LessCenterMoreLeftWithLinkView.class);
        //视频消息样式
        registerViewType(TYPE_LEFT, 509, ChatVedioLeftView.class);
        registerViewType(TYPE_RIGHT, 509, ChatVedioRightView.class);
        //AI 文本消息样式
        registerViewType(TYPE_LEFT, 401, KWIMAIRobotChatLeftView.class);
        registerViewType(TYPE_RIGHT, 401, KWIMAIRobotChatRightView.class);
        registerViewType(TYPE_LEFT, 2147483640, KWIMAIChatAudioLeftView.class);
        registerViewType(TYPE_RIGHT, 2147483640, KWIMAIChatAudioLeftView.class);

        //红包消息样式
        registerViewType(TYPE_LEFT, 520, KWIMChatRedBagLeftView.class);
        registerViewType(TYPE_RIGHT, 520, KWIMChatRedBagRightView.class);

        //纯文字消息样式
        registerViewType(TYPE_LEFT, 2147483639, KWIMChatPureTextView.class);
        registerViewType(TYPE_RIGHT, 2147483639, KWIMChatPureTextView.class);

        //快速询问
        registerViewType(TYPE_LEFT, 510, ChatQuickAskLeftView.class);
        registerViewType(TYPE_RIGHT, 510, ChatQuickAskRightView.class);

        registerViewType(TYPE_LEFT, 608, KWIMChatTextLinkButtonLeftView.class);
        registerViewType(TYPE_RIGHT, 608, KWIMChatTextLinkButtonRightView.class);

        registerViewType(TYPE_LEFT, 609, KWIMChatHeadTailButtonLeftView.class);
        registerViewType(TYPE_RIGHT, 609, KWIMChatHeadTailButtonRightView.class);

        //订单Action
        registerViewType(TYPE_LEFT, 605, KWIMChatOrderActionLeftView.class);
        registerViewType(TYPE_RIGHT, 605, KWIMChatOrderActionRightView.class);
        //展示订单
        registerViewType(TYPE_LEFT, 606, KWIMChatOrderInfoLeftView.class);
        registerViewType(TYPE_RIGHT, 606, KWIMChatOrderInfoRightView.class);
        //展示物流
        registerViewType(TYPE_LEFT, 607, KWIMChatLogisticLeftView.class);
        registerViewType(TYPE_RIGHT, 607, KWIMChatLogisticRightView.class);

        //左右都是居中 型的消息
        registerViewType(TYPE_LEFT, 2147483638, KWIMChatOrderInfoMiddleLeftRightView.class);
        registerViewType(TYPE_RIGHT, 2147483638, KWIMChatOrderInfoMiddleLeftRightView.class);

        registerViewType(TYPE_LEFT, 4001, ChatRobotLeftBubbleView.class);
        registerViewType(TYPE_RIGHT, 4001, ChatRobotRightBubbleView.class);

        registerViewType(TYPE_LEFT, 4002, LeftRobotBubbleView.class);
        registerViewType(TYPE_RIGHT, 4002, RightRobotBubbleView.class);

        // The last pair registered receives the highest ids, equal to the size of the id table;
        // getViewTypeCount returns one more than that.
        registerViewType(TYPE_LEFT, 610, KWIMChatTextAskButtonLeftView.class);
        registerViewType(TYPE_RIGHT, 610, KWIMChatTextAskButtonRightView.class);

    }

    /**
     * Looks up the class for viewType and builds it by reflection. Any failure is printed and
     * replaced by the not-supported view, so this never returns null. Failures include an id with
     * no class, where get returns null and the call throws NullPointerException, a class lacking
     * the required constructor, and an exception inside the constructor.
     */
    @Override
    public ChatView createView(Context context, int viewType, BaseChatAdapter baseAdapter) {
        ChatView view;
        try {
            // getConstructor finds only public constructors, so each registered class must declare
            // a public constructor taking exactly Context then BaseChatAdapter.
            view = viewClasses.get(viewType).getConstructor(Context.class, BaseChatAdapter.class).newInstance(context, baseAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback is always the left variant, whatever side the message was meant for.
            view = new KWImChatNotSupportLeftView(context,baseAdapter);
        }
        return view;
    }

    /**
     * Builds the same orientation_msgType key as registerViewType. For example, a right-side type
     * 100 message looks up 1_100 and gets id 4. An unregistered right-side type 999 looks up
     * 1_999, misses, and then gets id 2 from 1_2147483647.
     */
    @Override
    public int getItemViewType(int orientation, int msgType) {
        Integer typeId = typeIds.get(orientation + "_" + msgType);
        if (typeId == null) {// 这种情况显示不支持
            typeId = typeIds.get(orientation + "_" + Integer.MAX_VALUE);
        }
        // Orientation must be TYPE_LEFT or TYPE_RIGHT: for any other value both lookups miss and
        // unboxing the null Integer throws NullPointerException.
        return typeId;
    }

}
