/*
 * Concrete chat view registry. registerViews runs from the base constructor and pairs left and
 * right message types with view classes. getViewType turns a side and message type into a
 * registered view type, and createView builds that view by reflection. Message types with no entry
 * fall back to the Integer.MAX_VALUE entries, which are registered first and hold the
 * unsupported-message views.
 */
package chat.factory;

import android.content.Context;

import com.quarinex.kidim.base.ui.view.chatview.IMChatAudioLeftView;
import com.quarinex.kidim.base.ui.view.chatview.IMChatAudioRightView;
import com.quarinex.kidim.base.ui.view.chatview.KWIMSyteMsg2LessCenterMoreLeftView;
import com.quarinex.kidim.base.ui.view.chatview.KWIMSyteMsg2LessCenterMoreLeftWithLinkView;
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
import com.quarinex.kidim.ui.chat.KWIMChatPureTextView;
import com.quarinex.kidim.ui.chat.KWIMChatTextLeftView;
import com.quarinex.kidim.ui.chat.KWIMChatTextRightView;
import com.quarinex.kidim.ui.chat.KWImChatNotSupportLeftView;
import com.quarinex.kidim.ui.chat.KWImChatNotSupportRightView;

import java.lang.reflect.Constructor;

import app.chat.list.BaseMsgAdapter;
import chatview2.ChatCommodityMiddleView;
import chatview2.ChatCommodityRightBubbleView;
import chatview2.ChatCommodityRightView;
import chatview2.ChatOrderRightBubbleView;
import chatview2.ChatOrderRightView;
import chatview2.ChatRobotLeftView;
import chatview2.ChatRobotRightView;
import chatview2.ChatTextHintEventView;
import chatview2.ChatTextHintView;

public class DefaultChatViewFactory extends ChatViewFactory {
    @Override
    public ChatView createView(Context context, int viewType, BaseMsgAdapter adapter) {
        try {
            // An unregistered view type gives null here, and the exception from calling
            // getConstructor on it is caught below.
            Class<? extends ChatView> clazz = viewClasses.get(viewType);
            // Each registered class needs a public constructor taking exactly (Context,
            // BaseMsgAdapter). getConstructor finds only public ones and throws
            // NoSuchMethodException otherwise.
            Constructor constructor = clazz.getConstructor(Context.class, BaseMsgAdapter.class);
            return (ChatView) constructor.newInstance(context, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure yields the left-side unsupported view, whichever side was requested; the
        // kidim views take a BaseChatAdapter, so this one is built without the adapter.
        return new KWImChatNotSupportLeftView(context);
    }

    @Override
    public int getViewType(int type, int msgtype) {
        // The key is built as in registerView; for example, side 1 with message 200 gives "1_200".
        Integer index = viewTypes.get(type + "_" + msgtype);
        if (index == null) {
            // An unmapped message type uses its side's unsupported entry; for example, TYPE_LEFT
            // with message 999 looks up "0_2147483647" and returns 1. A side other than 0 or 1
            // finds no fallback, and unboxing the null throws NullPointerException.
            return viewTypes.get(type + "_" + Integer.MAX_VALUE);
        } else {
            return index;
        }
    }

    /**
     * 注册聊天的各种view组件
     */
    @Override
    public void registerViews() {

        //注册不支持的消息view
        registerView(TYPE_LEFT, Integer.MAX_VALUE, KWImChatNotSupportLeftView.class);
        // Together with the left entry above, these take view types 1 and 2, the fallback targets
        // of getViewType.
        registerView(TYPE_RIGHT, Integer.MAX_VALUE, KWImChatNotSupportRightView.class);
        //注册文本消息view
        registerView(TYPE_LEFT, 100, KWIMChatTextLeftView.class);
        registerView(TYPE_RIGHT, 100, KWIMChatTextRightView.class);
        //注册图片view
        registerView(TYPE_LEFT, 200, ChatPictureLeftView.class);
        registerView(TYPE_RIGHT, 200, ChatPictureRightView.class);
        //注册优惠券消息
        registerView(TYPE_LEFT, 504, ChatCouponLeftView.class);
        registerView(TYPE_RIGHT, 504, ChatCouponRightView.class);
        //注册网页链接
        registerView(TYPE_LEFT, 600, ChatLinkLeftView.class);
        registerView(TYPE_RIGHT, 600, ChatLinkRightView.class);
        // Message types just below Integer.MAX_VALUE (minus 2 and 3 here, later minus 4, 5, 6 and
        // 8) register the same class for both sides, so either side renders alike.
        registerView(TYPE_LEFT,Integer.MAX_VALUE-2, ChatTextHintView.class);
        registerView(TYPE_RIGHT,Integer.MAX_VALUE-2, ChatTextHintView.class);
        registerView(TYPE_LEFT,Integer.MAX_VALUE-3, ChatTextHintEventView.class);
        registerView(TYPE_RIGHT,Integer.MAX_VALUE-3, ChatTextHintEventView.class);

        // For 505, both sides use right-named classes: a bubble view on the right and
        // ChatCommodityRightView on the left; 507 follows the same pattern.
        registerView(TYPE_RIGHT,505, ChatCommodityRightBubbleView.class);
        registerView(TYPE_LEFT,505, ChatCommodityRightView.class);

        registerView(TYPE_LEFT,Integer.MAX_VALUE-4, ChatCommodityMiddleView.class);
        registerView(TYPE_RIGHT,Integer.MAX_VALUE-4, ChatCommodityMiddleView.class);

        // Only a left entry exists here, so a right-side request misses its key and falls back to
        // the right unsupported view.
        registerView(TYPE_LEFT,Integer.MAX_VALUE-5, ChatWDQuestionLeftView.class);
        //注册文本消息view
        registerView(TYPE_LEFT, 300, KWIMChatTextLeftView.class);
        registerView(TYPE_RIGHT, 300, KWIMChatTextRightView.class);

        registerView(TYPE_LEFT, 400, ChatRobotLeftView.class);
        registerView(TYPE_RIGHT, 400, ChatRobotRightView.class);

        registerView(TYPE_RIGHT, 507, ChatOrderRightBubbleView.class);
        registerView(TYPE_LEFT, 507, ChatOrderRightView.class);
        registerView(TYPE_LEFT, 503, ChatEmjLeftView.class);
        registerView(TYPE_RIGHT, 503, ChatEmjRightView.class);

        registerView(TYPE_LEFT, 501, IMChatAudioLeftView.class);
        registerView(TYPE_RIGHT, 501, IMChatAudioRightView.class);

        // Both sides use the same left-named system message view.
        registerView(TYPE_LEFT, 700, KWIMSyteMsg2LessCenterMoreLeftView.class);
        registerView(TYPE_RIGHT, 700, KWIMSyteMsg2LessCenterMoreLeftView.class);

        registerView(TYPE_LEFT, 508, KWChatHasEvaluteLeftTextView.class);
        registerView(TYPE_RIGHT, 508, KWChatHasEvaluteRightTextView.class);

        registerView(TYPE_LEFT, Integer.MAX_VALUE - 6, KWIMSyteMsg2LessCenterMoreLeftWithLinkView.class);
        registerView(TYPE_RIGHT, Integer.MAX_VALUE - 6, KWIMSyteMsg2LessCenterMoreLeftWithLinkView.class);

        registerView(TYPE_LEFT, 509, ChatVedioLeftView.class);
        registerView(TYPE_RIGHT, 509, ChatVedioRightView.class);

        registerView(TYPE_LEFT, Integer.MAX_VALUE - 8, KWIMChatPureTextView.class);
        registerView(TYPE_RIGHT, Integer.MAX_VALUE - 8, KWIMChatPureTextView.class);

        // These are the last of 41 registrations, all with distinct keys, so view types run 1 to
        // 41 and getViewTypeCount returns 42.
        registerView(TYPE_LEFT, 510, ChatQuickAskLeftView.class);
        registerView(TYPE_RIGHT, 510, ChatQuickAskRightView.class);
    }
}
