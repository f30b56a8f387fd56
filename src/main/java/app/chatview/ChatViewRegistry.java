/*
 * Maps each pair of message side and message type to a numeric view type id, and each id to the
 * ChatView class built for it. The constructor calls the abstract registerViews, so subclasses
 * fill both maps during construction; the maps already exist because field initializers run first.
 */
package app.chatview;

import android.content.Context;
import android.util.SparseArray;

import chat.adapter2.BaseChatAdapter;

import com.quarinex.kidim.ui.chat.ChatView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 聊天页体系注册器类
 */
public abstract class ChatViewRegistry {
    public final static int TYPE_LEFT = 0;
    public final static int TYPE_RIGHT = 1;
    public SparseArray<Class<? extends ChatView>> viewClasses = new SparseArray<>();
    public Map<String, Integer> typeIds = new HashMap<>();

    public ChatViewRegistry() {
        registerViews();
    }

    public abstract void registerViews();

    /**
     * Ids follow call order starting at 1, stored under keys such as 0_100 for a left-side type
     * 100.
     */
    public void registerViewType(int orientation, int msgType, Class<? extends ChatView> viewClass) {
        int id = typeIds.size() + 1;
        typeIds.put(orientation + "_" + msgType, id);
        viewClasses.put(id, viewClass);
    }

    public abstract ChatView createView(Context context, int viewType, BaseChatAdapter chatAdapter);

    public abstract int getItemViewType(int orientation, int msgType);

    /**
     * One more than the number of ids, so ids 1 to n all stay below the returned count.
     */
    public int getViewTypeCount() {
        return viewClasses.size() + 1;
    }

}
