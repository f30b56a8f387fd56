/*
 * Base registry that maps a side (left or right) plus a message type to a chat view class and a
 * numeric view type. The constructor calls the subclass's registerViews, after this class's own
 * maps are initialized. Subclasses then resolve view types with getViewType and build views with
 * createView.
 */
package chat.factory;

import android.content.Context;
import android.util.SparseArray;

import com.quarinex.kidim.ui.chat.ChatView;

import app.chat.list.BaseMsgAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class ChatViewFactory {
    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;

    public ChatViewFactory() {
        registerViews();
    }

    /**
     * 注册聊天的各种view组件
     */
    abstract public void registerViews();

    public SparseArray<Class<? extends ChatView>> viewClasses = new SparseArray<>();
    public Map<String, Integer> viewTypes = new HashMap<>();

    public void registerView(int type, int messageType, Class<? extends ChatView> item) {
        // With no repeated keys, the first registration gets view type 1, the second 2, and so on.
        int viewType = viewTypes.size() + 1;
        // 这的type左右消息类型，左边还是右边布局
        viewTypes.put(type + "_" + messageType, viewType);
        viewClasses.put(viewType, item);
    }

    abstract public ChatView createView(Context context, int viewType, BaseMsgAdapter adapter);

    abstract public int getViewType(int type, int msgtype);

    public int getViewTypeCount() {
        return viewClasses.size() + 1;
    }
}
