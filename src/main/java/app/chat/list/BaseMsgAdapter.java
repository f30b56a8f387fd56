/*
 * Holds an ordered list of chat messages for an Android list view and keeps a multi-select bubble
 * mode on each message in step with the adapter's check-mode flag. Every add or insert runs the
 * whole list through the same check-mode pass before it notifies. clearDatas, removeDataAt and
 * setData notify without that pass. addMsg guards against repeats by comparing the new message
 * with only the last fifteen entries, first by packet id and then, if asked, by numeric id.
 * Subclasses supply the ordering through sortDatas and must assign viewFactory, which
 * getViewTypeCount reads.
 */
package app.chat.list;

import chat.adapter2.ChatContract;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quarinex.kidim.msg.model.ChatPicMsgBody;
import com.quarinex.kidim.ui.event.KWMultipeModeChangeEvent;

import java.util.ArrayList;
import java.util.List;

import app.audio4.AudioPlayController;
import app.chat.helper2.AppConfigHelper;
import chat.factory.ChatViewFactory;
import app.chat.ChatContext;
import app.chat5.ChatSession;
import app.event.EventBusHelper;
import message.ChatMessage;

public abstract class BaseMsgAdapter<T extends ChatMessage> extends BaseAdapter {

    public AbsListView listView = null;
    public ViewGroup conversionRoot;

    /**
     * Backing list that getCount and getItem read directly; setData replaces this reference with
     * the caller's list rather than copying its entries.
     */
    public ArrayList<T> datas = new ArrayList<>();
    /**
     * While true, applyCheckMode lifts messages in mode 0 to mode 1 on every add; while false it
     * resets every message to mode 0.
     */
    public boolean enterCheckMode = false;
    /**
     * Reset to 0 by enterCheckMode; otherwise it is only read and written through the getter and
     * setter pair.
     */
    public int checkOrderIndex = 0;
    /**
     * Called by addMsg only when a new message is added with top set.
     */
    public abstract void sortDatas(ArrayList<T> datas);

    public AudioPlayController audioPlayManager;
    public ChatContext chatManager;
    public ChatSession chatSendManager;
    public ChatContract chatViewCallback;

    /**
     * Must be assigned before the list asks for getViewTypeCount, which dereferences it directly.
     */
    public ChatViewFactory viewFactory;

    public BaseMsgAdapter(ViewGroup conversionRoot, AbsListView listView, ChatContract callback) {
        this.listView = listView;
        this.conversionRoot = conversionRoot;
        this.chatViewCallback = callback;
    }

    /**
     * Appends at the end; a null or empty list changes nothing and never notifies, even when
     * isNotify is true.
     */
    public void addDatas(List<T> list, boolean isNotify) {
        if (list != null && !list.isEmpty()) {
            datas.addAll(list);
            applyCheckMode();
            if (isNotify) {
                notifyDataSetChanged();
            }
        }
    }

    // 同步每条消息的多选气泡状态
    private void applyCheckMode() {
        if (getDatas() != null) {
            for (T chatMsg : getDatas()) {
                if(chatMsg!=null) {
                    // Messages already at a nonzero mode, such as 2, keep it while check mode
                    // stays on; leaving check mode forces all of them to 0.
                    if (enterCheckMode) {
                        if (chatMsg.getBubbleCheckMode() == 0) {
                            chatMsg.setkwBubbleCheckMode(1);
                        }
                    } else {
                        chatMsg.setkwBubbleCheckMode(0);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when checkId is set and a message with the same id sits among the last
     * fifteen entries. A packet-id repeat and a successful add both return false, so the result
     * does not tell those two apart.
     */
    public boolean addMsg(T msg, boolean top, boolean checkId) {
        // A null msg counts as a repeat here, so it is dropped before it can reach datas.
        boolean deduplication = containsPacketId(msg);
        if(deduplication){
            return false;
        }
        boolean exist = checkId && containsMsgId(msg);
        if (!exist) {
            datas.add(msg);
            applyCheckMode();
            if (top) {
                // Sorting runs before the notify, so the list draws the final order.
                sortDatas(datas);
            }
            notifyDataSetChanged();
        }
        return exist;
    }

    /**
     * Inserts at index 0 in the given order and always notifies.
     */
    public void prependDatas(List<T> list) {
        insertDatas(list, true);
    }

    public void insertDatas(List<T> list, boolean isNotify) {
        if (list != null) {
            // An empty list still passes the null check, so the check-mode pass and the notify run
            // with no new rows.
            datas.addAll(0, list);
            applyCheckMode();
            if (isNotify) {
                notifyDataSetChanged();
            }
        }
    }
    
    /**
     * The check-mode flag and checkOrderIndex are left as they are.
     */
    public void clearDatas(boolean notify) {
        datas.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Fixed to MALL here; a subclass can override it.
     */
    public ChatChannel getChatType() {
        return ChatChannel.MALL;
    }

    public AudioPlayController getAudioPlayManager() {
        return audioPlayManager;
    }

    public ChatContext getChatManager() {
        return chatManager;
    }

    public ChatSession getChatSendManager() {
        return chatSendManager;
    }

    public ChatContract getChatViewCallback() {
        return chatViewCallback;
    }

    public ViewGroup getConversionRoot() {
        return conversionRoot;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public ArrayList<T> getDatas() {
        return datas;
    }

    /**
     * Returns the tail entry whatever its packet id; null when the list is empty.
     */
    public T getLastMsg() {
        ChatMessage last = null;
        if (datas != null && !datas.isEmpty()) {
            last = (ChatMessage) datas.get(datas.size() - 1);
        }
        return (T) last;
    }

    /**
     * Reads the head entry only, so the result is the minimum only while datas is kept in date
     * order. An empty list yields Long.MAX_VALUE, so any real message date compares smaller.
     */
    public long getMinDate() {
        ChatMessage msg = getItem(0);
        return msg != null ? msg.getDate() : Long.MAX_VALUE;
    }

    /**
     * Walks from the end and returns the first message whose packet id is non-empty and does not
     * end in _tmp. For example, tail ids "41" then "42_tmp" return the message with "41". Returns
     * null when no message qualifies.
     */
    public T getNewMsg() {
        T itemNew = null;
        if (datas != null && !datas.isEmpty()) {
            int len = datas.size();
            for (int i = len - 1; i >= 0; i--) {
                ChatMessage m = datas.get(i);
                if (!TextUtils.isEmpty(m.getMsgPacketId())) {
                    if (!m.getMsgPacketId().endsWith("_tmp")) {
                        itemNew = (T) m;
                        break;
                    }
                }
            }
        }
        return itemNew;
    }

    /**
     * Same test as getNewMsg, but walks from the head, so it returns the earliest qualifying
     * message in list order.
     */
    public T getOldMsg() {
        T itemOld = null;
        if (datas != null && !datas.isEmpty()) {
            int len = datas.size();
            for (int i = 0; i < len; i++) {
                ChatMessage m = datas.get(i);
                if (!TextUtils.isEmpty(m.getMsgPacketId())) {
                    if (!m.getMsgPacketId().endsWith("_tmp")) {
                        itemOld = (T) m;
                        break;
                    }
                }
            }
        }
        return itemOld;
    }

    @Override
    public int getViewTypeCount() {
        return viewFactory.getViewTypeCount();
    }

    public int getmCheckOrderIndex() {
        return checkOrderIndex;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so after an insert at the head an id no longer points to the
        // same message.
        return position;
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end are clamped to the last entry, so position 7 on a five-item
        // list returns index 4; an empty list gives null.
        T msg = null;
        if (datas != null && !datas.isEmpty()) {
            if (position >= datas.size()) {
                msg = datas.get(datas.size() - 1);
            } else {
                msg = datas.get(position);
            }
        }
        return msg;
    }

    /**
     * Scans forward from start+1, so start itself is never tested. Returns the first message on
     * channel 0 whose received status is not 2 and whose content type equals target, or null when
     * none match.
     */
    public ChatMessage findNextMessage(int start, int target) {
        ChatMessage msg = null;
        if (datas != null && !datas.isEmpty()) {
            int count = getCount();
            for (int i = start + 1; i < count; i++) {
                ChatMessage m = (ChatMessage)getItem(i);
                if (m.getMsgChannel() == 0
                        && m.getMsgReceivedStatus() != 2
                        && m.getContentType() == target) {
                    msg = m;
                    break;
                }
            }
        }
        return msg;
    }

    public boolean ismEnterCheckMode() {
        return enterCheckMode;
    }

    /**
     * Returns true for null input and false for a zero id without scanning. Otherwise it compares
     * ids against only the last fifteen entries: with 20 items, indexes 19 down to 5 are checked,
     * so an equal id at index 3 is missed.
     */
    public boolean containsMsgId(ChatMessage data) {
        if (data == null) {
            return true;
        } else if (data.getId() == 0) {
            return false;
        } else {
            int count = getCount();
            int i = count - 1;
            while (i >= 0) {
                if (count - i <= 15) {
                    if (getItem(i).getId() == data.getId()) {
                        return true;
                    }
                    i--;
                } else {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Uses the same fifteen-entry window and the same null and zero-id rules as containsMsgId, but
     * matches on packet id. Entries whose packet id is empty or at most two characters long are
     * skipped.
     */
    public boolean containsPacketId(ChatMessage data) {
        if (data == null) {
            return true;
        } else if (data.getId() == 0) {
            return false;
        } else {
            int count = getCount();
            int i = count - 1;
            while (i >= 0) {
                if (count - i <= 15) {
                    T target = getItem(i);
                    if (!TextUtils.isEmpty(target.getMsgPacketId())) {
                        if(target.getMsgPacketId().length() > 2){
                            String packetId = target.getMsgPacketId();
                            if (TextUtils.equals(packetId, data.getMsgPacketId())) {
                                return true;
                            }
                        }
                    }
                    i--;
                } else {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Restarts checkOrderIndex at 0 and lifts every mode-0 message to mode 1; entries already at a
     * nonzero mode keep it.
     */
    public void enterCheckMode() {
        checkOrderIndex = 0;
        enterCheckMode = true;
        if (datas != null) {
            for (T s : datas) {
                if(s.getBubbleCheckMode() == 0){
                    s.setkwBubbleCheckMode(1);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Resets every message to mode 0 and notifies, then passes a KWMultipeModeChangeEvent built
     * with 0 and false to EventBusHelper.register.
     */
    public void exitCheckMode() {
        enterCheckMode = false;
        if (datas != null) {
            for (T message : datas) {
                message.setkwBubbleCheckMode(0);
            }
            notifyDataSetChanged();
            EventBusHelper.register(new KWMultipeModeChangeEvent(0, false));
        }
    }

    /**
     * Marks read every message whose all-digit packet id is numerically at or below packetId. For
     * example, target "120" marks "118" and "120" but not "125"; ids with non-digits, such as
     * those ending in _tmp, are skipped. The list is notified even when packetId is empty or not
     * numeric.
     */
    public void markReadBefore(String packetId) {
        if (datas != null && !datas.isEmpty()) {
            if (!TextUtils.isEmpty(packetId) && TextUtils.isDigitsOnly(packetId)) {
                for (T chatMsg : datas) {
                    if (chatMsg != null && !TextUtils.isEmpty(chatMsg.getMsgPacketId()) && TextUtils.isDigitsOnly(chatMsg.getMsgPacketId())) {
                        long currentId = Long.parseLong(chatMsg.getMsgPacketId());
                        long targetId = Long.parseLong(packetId);
                        if (chatMsg.getRead() != 1 && currentId <= targetId) {
                            chatMsg.setRead(1);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * True only when the count of picture messages in mode 2 is strictly greater than the
     * configured maximum: with a limit of 9, ten selected gives true and nine gives false.
     */
    public boolean isPicCountExceeded() {
        boolean isOverMaxPicCount = false;
        int maxPicCount = AppConfigHelper.getMaxImgSelectCount();
        if (getDatas() == null) {
            isOverMaxPicCount = false;
        }else{
            int currentPicCount = 0;
            for (T s : getDatas()) {
                if(s != null) {
                    if (s.getChatMsgBody() instanceof ChatPicMsgBody && s.getBubbleCheckMode() == 2) {
                        currentPicCount += 1;
                    }
                }
            }
            if (currentPicCount > maxPicCount) {
                isOverMaxPicCount = true;
            }
        }
        return isOverMaxPicCount;
    }

    /**
     * Removes the row and notifies at once, without running the check-mode pass.
     */
    public void removeDataAt(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void setAudioPlayManager(AudioPlayController audioPlayManager) {
        this.audioPlayManager = audioPlayManager;
    }

    public void setChatSendManager(ChatSession chatSendManager) {
        this.chatSendManager = chatSendManager;
    }

    /**
     * A null argument is replaced by a fresh empty list, so this call never leaves datas null;
     * check modes are not synced here.
     */
    public void setData(ArrayList<T> datas) {
        this.datas = datas;
        if (this.datas == null) {
            this.datas = new ArrayList();
        }
        notifyDataSetChanged();
    }

    public void setmCheckOrderIndex(int mCheckOrderIndex) {
        this.checkOrderIndex = mCheckOrderIndex;
    }
}
