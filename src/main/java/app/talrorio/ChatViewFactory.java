/*
 * Maps chat messages to ChatView classes and builds them for a chat adapter. registerViews fills
 * the inherited tables, and getItemViewType turns a from/type pair into a view type id, with a
 * catch-all fallback. createView then instantiates the class registered for that id by reflection.
 */
package app.talrorio;

import android.content.Context;

import app.chatview.ChatViewRegistry;
import chat.adapter2.BaseChatAdapter;
import chat.view.ChatCommodityRightView;
import chat.view.ChatDefaultTemplateView;
import chat.view.ChatOrderInfoRightView;
import chat.view.CommodityMiddleHolder;
import chat.view.SystemHintHolder;
import chat.view.TextHintEventHolder;
import com.quarinex.kidim.bi.renlaza.chat.KWChatPureAudioView;
import com.quarinex.kidim.bi.renlaza.chat.KWChatPureCouponView;
import com.quarinex.kidim.bi.renlaza.chat.KWChatPureEmjView;
import com.quarinex.kidim.bi.renlaza.chat.KWChatPureLinkView;
import com.quarinex.kidim.bi.renlaza.chat.KWChatPureNotSupportView;
import com.quarinex.kidim.bi.renlaza.chat.KWChatPurePictureView;
import com.quarinex.kidim.bi.renlaza.chat.KWChatPureTextView;
import com.quarinex.kidim.ui.chat.ChatNotSupportLeftView;
import com.quarinex.kidim.ui.chat.ChatView;

import java.lang.reflect.Constructor;

public class ChatViewFactory extends ChatViewRegistry {

    @Override
    public ChatView createView(Context context, int viewType, BaseChatAdapter baseChatAdapter) {
        Constructor<?> constructor;
        ChatView chatView;
        try {
            // getConstructor finds only public constructors, so every registered class needs a
            // public (Context, BaseChatAdapter) constructor. Any exception in the lookup or
            // construction yields a ChatNotSupportLeftView instead.
            constructor = viewClasses.get(viewType).getConstructor(Context.class, BaseChatAdapter.class);
            chatView = (ChatView) constructor.newInstance(context, baseChatAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            chatView = new ChatNotSupportLeftView(context, baseChatAdapter);
        }
        return chatView;
    }

    @Override
    public int getItemViewType(int from, int type) {
        // Keys join from and type with an underscore, so from 0 and type 100 look up "0_100",
        // while an unregistered type 999 falls back to "0_2147483647". Unboxing the Integer throws
        // if neither key exists for that from.
        Integer viewType = typeIds.get(from + "_" + type);
        if (viewType == null) {
            viewType = typeIds.get(from + "_" + Integer.MAX_VALUE);
        }
        return viewType;
    }

    @Override
    public void registerViews() {

        // Integer.MAX_VALUE is the fallback type that getItemViewType reaches for; every
        // registration here uses from 0.
        registerViewType(0, Integer.MAX_VALUE, KWChatPureNotSupportView.class);

        //文本内容
        registerViewType(0, 100, KWChatPureTextView.class);

        //图片内容
        registerViewType(0, 200, KWChatPurePictureView.class);

        //优惠券
        registerViewType(0, 504, KWChatPureCouponView.class);

        //H5卡片消息
        registerViewType(0, 600, KWChatPureLinkView.class);

        //系统消息事件
        registerViewType(0, 2147483645, SystemHintHolder.class);

        // 2147483644 is Integer.MAX_VALUE minus 3, next to the system hint type at minus 2 and the
        // centred commodity type at minus 4.
        registerViewType(0, 2147483644, TextHintEventHolder.class);

        //商品卡片消息
        registerViewType(0, 505, ChatCommodityRightView.class);

        //商品卡片居中排版
        registerViewType(0, 2147483643, CommodityMiddleHolder.class);

        // Type 300 reuses KWChatPureTextView, the same view class as type 100.
        registerViewType(0, 300, KWChatPureTextView.class);

        //defaultTemplateView
        registerViewType(0, 400, ChatDefaultTemplateView.class);

        //order
        registerViewType(0, 507, ChatOrderInfoRightView.class);

        registerViewType(0, 503, KWChatPureEmjView.class);

        //语音
        registerViewType(0, 501, KWChatPureAudioView.class);

    }
}
