/*
 * Keeps the ordered message list behind a chat AbsListView, together with the chat, send and audio
 * managers and a multi-select check mode. Every add or insert path runs onInit afterwards, so new
 * messages take the bubble check mode that matches the current mode. Duplicate checks scan only
 * the last 15 messages, by packet id and optionally by message id. Subclasses supply sortDatas and
 * must set viewTypeAdapter before the list asks for the view type count.
 */
package chat.adapter2;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.audio3.AudioPlaybackController;
import app.chat.ChatContext;
import app.chat.MessageQueue;
import app.chatview.ChatViewRegistry;
import app.event.EventBusHelper;
import app.app.info.ConfigAccessor;

import com.quarinex.kidim.msg.model.ChatPicMsgBody;
import com.quarinex.kidim.ui.event.KWMultipeModeChangeEvent;

import java.util.ArrayList;
import java.util.List;

import message.ChatMessage;

/**
 * 聊天消息列表 Adapter 基类，视图类型数量由 ChatViewRegistry 提供。
 */
public abstract class BaseChatAdapter<T extends ChatMessage> extends BaseAdapter {

    public ChatContext chatManager;
    public MessageQueue sendManager;
    public AudioPlaybackController audioManager;

    public ViewGroup conversionRoot;
    /**
     * setData replaces this reference with the caller's own list, so later changes the caller
     * makes to that list show up here.
     */
    public ArrayList<T> msgs = new ArrayList<>();
    public AbsListView listView = null;
    public ChatViewRegistry viewTypeAdapter;
    /**
     * While true, messages with bubble check mode 0 are raised to 1. Mode 2 marks a checked
     * message and is what the picture limit counts.
     */
    public boolean enterCheckMode = false;
    /**
     * Reset to 0 on entering check mode; otherwise it changes only through setmCheckOrderIndex.
     */
    public int checkOrderIndex = 0;
    public ChatContract chatViewCallback;

    public BaseChatAdapter(ViewGroup conversionRoot, AbsListView listView, ChatContract chatViewCallback) {
        this.listView = listView;
        this.conversionRoot = conversionRoot;
        this.chatViewCallback = chatViewCallback;
    }

    /**
     * Walks the whole list, not only the new items. In check mode it lifts mode 0 to 1 and keeps
     * existing 1 and 2 values, so checked messages stay checked. Outside check mode every message
     * goes back to 0.
     */
    @SuppressWarnings("unchecked")
    private void onInit() {
        if (getDatas() != null) {
            for (T data : getDatas()) {
                if (data != null) {
                    if (enterCheckMode) {
                        if (data.getBubbleCheckMode() == 0) {
                            data.setkwBubbleCheckMode(1);
                        }
                    } else {
                        data.setkwBubbleCheckMode(0);
                    }
                }
            }
        }
    }

    /**
     * 从集合尾部批量添加数据
     */
    public void appendDatas(List<T> datas, boolean notify) {
        // A null or empty batch changes nothing and never notifies.
        if(datas != null && !datas.isEmpty()) {
            msgs.addAll(datas);
            onInit();
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns true only when checkMsgId is set and a recent message has the same id; in that case
     * nothing is added. A null message or a recent packet-id match also adds nothing but returns
     * false. Otherwise the message is appended, re-sorted if reorder is set, and the list
     * notifies.
     */
    public boolean addMsg(T msg, boolean reorder, boolean checkMsgId) {
        boolean msgIdExist = false;
        if (containsPacketId(msg)) {
            return msgIdExist;
        }
        if (checkMsgId) {
            msgIdExist = containsMsgId(msg);
        }
        if (!msgIdExist) {
            msgs.add(msg);
            onInit();
            if (reorder) {
                sortDatas(msgs);
            }
            notifyDataSetChanged();
        }
        return msgIdExist;
    }

    public abstract void sortDatas(ArrayList<T> msgs);

    /**
     * 从集合头部批量添加数据
     */
    public void prependDatas(List<T> datas) {
        insertDatas(datas, true);
    }

    /**
     * 从集合头部批量添加数据
     */
    public void insertDatas(List<T> datas, boolean notify) {
        // Unlike appendDatas, an empty non-null batch still notifies when asked.
        if (datas != null) {
            msgs.addAll(0, datas);
            onInit();
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 清空现有的集合数据，notify 为 true 时刷新UI
     */
    public void clearDatas(boolean notify) {
        // Check mode and checkOrderIndex are left as they are.
        msgs.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public ChatTargetType getTargetType() {
        return ChatTargetType.MALL;
    }

    public AudioPlaybackController getAudioPlayManager() {
        return audioManager;
    }

    public ChatContext getChatManager() {
        return chatManager;
    }

    public MessageQueue getChatSendManager() {
        return sendManager;
    }

    public ChatContract getChatViewCallback() {
        return this.chatViewCallback;
    }

    public ViewGroup getConversionRoot() {
        return conversionRoot;
    }

    @Override
    public int getCount() {
        if (msgs == null) {
            return 0;
        }
        return msgs.size();
    }

    public ArrayList<T> getDatas() {
        return msgs;
    }

    public T getLastMsg() {
        T msg = null;
        if (msgs != null && !msgs.isEmpty()) {
            msg = msgs.get(msgs.size() - 1);
        }
        return msg;
    }

    /**
     * Reads the first message's date. An empty list gives Long.MAX_VALUE, so any real date
     * compares as earlier.
     */
    public long getMinDate() {
        ChatMessage msg = getItem(0);
        if (msg != null)
            return msg.getDate();
        else
            return Long.MAX_VALUE;
    }

    @Override
    public T getItem(int position) {
        if (msgs != null && !msgs.isEmpty()) {
            if (position >= msgs.size()) {
                // 越界时返回最后一条
                return msgs.get(msgs.size() - 1);
            } else {
                return msgs.get(position);
            }
        } else {
            return null;
        }
    }

    /**
     * Scans from the newest end and returns the first message whose packet id is non-empty and
     * does not end in "_tmp". getOldMsg applies the same test from the oldest end.
     */
    public T getNewMsg() {
        if (msgs != null && !msgs.isEmpty()) {
            for (int i = msgs.size() - 1; i >= 0; i--) {
                T msg = msgs.get(i);
                if (!TextUtils.isEmpty(msg.getMsgPacketId()) && !msg.getMsgPacketId().endsWith("_tmp")) {
                    return msg;
                }
            }

        }
        return null;
    }

    public T getOldMsg() {
        if (msgs != null && !msgs.isEmpty()) {
            for (T chatItem : msgs) {
                T msg = chatItem;
                if (!TextUtils.isEmpty(msg.getMsgPacketId()) && !msg.getMsgPacketId().endsWith("_tmp")) {
                    return msg;
                }
            }
        }

        return null;
    }

    /**
     * Ids are positions, so they shift when messages are prepended.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // Needs viewTypeAdapter to be set by a subclass, since this class never assigns it.
        return viewTypeAdapter.getViewTypeCount();
    }

    /**
     * Scanning starts after fromIndex: with fromIndex 3 and 10 messages, indexes 4 to 9 are
     * checked. A match needs channel 0, a received status other than 2 and the given content type.
     */
    public ChatMessage getNextMsgOfType(int fromIndex, int contentType) {
        if (msgs != null && !msgs.isEmpty()) {
            int max = getCount();
            for (int i = ++fromIndex; i < max; i++) {
                T msg = getItem(i);
                if (msg.getMsgChannel() == 0 && msg.getMsgReceivedStatus() != 2 && msg.getContentType() == contentType) {
                    return msg;
                }
            }
        }
        return null;
    }

    public int getmCheckOrderIndex() {
        return checkOrderIndex;
    }

    public boolean ismEnterCheckMode() {
        return enterCheckMode;
    }

    /**
     * A null message counts as present, and an id of 0 never matches. Only the last 15 positions
     * are checked. With 20 messages, indexes 19 down to 5 are compared, and the loop stops at 4,
     * where max - i reaches 16.
     */
    public boolean containsMsgId(ChatMessage chatMessage) {
        if (chatMessage != null) {
            if (chatMessage.getId() == 0) {
                return false;
            }
            int max = getCount();
            for (int i = max - 1; i >= 0; i--) {
                if (max - i > 15) {
                    break;
                }
                T msg = (T) getItem(i);
                if (msg.getId() == chatMessage.getId()) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }


    /**
     * Uses the same 15-message window and null or zero-id rules as containsMsgId, but compares
     * packet ids. Stored packet ids of two characters or fewer never match.
     */
    public boolean containsPacketId(ChatMessage chatMessage) {
        if (chatMessage != null) {
            if (chatMessage.getId() == 0) {
                return false;
            }
            int max = getCount();
            for (int i = max - 1; i >= 0; i--) {
                if (max - i > 15) {
                    break;
                }
                T msg = (T) getItem(i);
                if (!TextUtils.isEmpty(msg.getMsgPacketId()) && msg.getMsgPacketId().length() > 2 && TextUtils.equals(msg.getMsgPacketId(), chatMessage.getMsgPacketId())) {
                    return true;
                }
            }

        } else {
            return true;
        }
        return false;
    }


    // 进入多选模式
    public void enterCheckMode() {
        // Starts a fresh selection order. Messages already checked (mode 2) keep their mode.
        checkOrderIndex = 0;
        enterCheckMode = true;
        if (msgs != null) {
            for (T data : msgs) {
                if (data.getBubbleCheckMode() == 0) {
                    data.setkwBubbleCheckMode(1);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets every bubble back to mode 0. When the list is non-null, it also passes
     * KWMultipeModeChangeEvent(0, false) to EventBusHelper.register.
     */
    public void exitCheckMode() {
        enterCheckMode = false;
        if (msgs != null) {
            for (T data : msgs) {
                data.setkwBubbleCheckMode(0);
            }
            notifyDataSetChanged();
            EventBusHelper.register(new KWMultipeModeChangeEvent(0, false));
        }
    }

    /**
     * Marks as read every message whose numeric packet id is at most packetId; non-numeric ids are
     * skipped. With packetId "120", messages 100 and 120 become read and 121 does not. The list
     * notifies whenever it is non-empty, even if packetId is empty or not numeric.
     */
    public void markReadUntil(String packetId) {
        if (msgs != null && !msgs.isEmpty()) {
            if (!TextUtils.isEmpty(packetId) && TextUtils.isDigitsOnly(packetId)) {
                for (T msg : msgs) {
                    if (msg != null && !TextUtils.isEmpty(msg.getMsgPacketId()) && TextUtils.isDigitsOnly(msg.getMsgPacketId())) {
                        long currentPid = Long.parseLong(msg.getMsgPacketId());
                        long targetPid = Long.parseLong(packetId);
                        if (msg.getRead() == 1 || currentPid > targetPid) {
                            continue;
                        }
                        msg.setRead(1);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Counts picture messages in mode 2 and returns true only when they exceed the configured
     * maximum, the same test isCheckLimitExceeded makes.
     */
    public boolean showResendDialog() {
        int maxImageCount = ConfigAccessor.getMaxImgSelectCount();
        int imgCount = 0;
        if (getDatas() != null) {
            for (T msg : getDatas()) {
                if (msg != null && msg.getChatMsgBody() instanceof ChatPicMsgBody) {
                    if (msg.getBubbleCheckMode() == 2) {
                        imgCount++;
                    }
                }
            }
            return imgCount > maxImageCount;
        }
        return false;
    }

    public void removeAt(int index) {
        // index must lie within the list, or ArrayList throws IndexOutOfBoundsException.
        msgs.remove(index);
        notifyDataSetChanged();
    }

    public void setAudioPlayManager(AudioPlaybackController audioPlayManager) {
        this.audioManager = audioPlayManager;
    }

    public void setChatSendManager(MessageQueue sendManager) {
        this.sendManager = sendManager;
    }

    @SuppressWarnings("unchecked")
    public void setData(ArrayList<T> datas) {
        // A null argument installs an empty list, so getCount and the scans never see null.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        this.msgs = datas;
        notifyDataSetChanged();
    }

    /**
     * True when more checked pictures than ConfigAccessor.getMaxImgSelectCount() are in the list
     * (strictly greater: with a maximum of 9, ten checked pictures give true).
     */
    public boolean isCheckLimitExceeded() {
        int checkedPics = 0;
        for (T msg : msgs) {
            if (msg != null && msg.getChatMsgBody() instanceof ChatPicMsgBody && msg.getBubbleCheckMode() == 2) {
                checkedPics++;
            }
        }
        return checkedPics > ConfigAccessor.getMaxImgSelectCount();
    }

    public void setmCheckOrderIndex(int mCheckOrderIndex) {
        this.checkOrderIndex = mCheckOrderIndex;
    }
}
