package combine;

import android.text.TextUtils;

import com.quarinex.kidim.msg.model.ChatMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stored copies of messages in step with the ones a chat page holds: messages loaded
 * from the net are stored once (found by packet id), and messages the page changed (their check
 * mode while picking messages to forward together, an answer that arrived again) replace their
 * stored copy. The store is the DAO that created it.
 */
public class KwCombineDbNet {

    /** The store: looks a message up and removes it by packet id, and inserts one. */
    public interface KwCombineListener {
        ChatMsg getMsgByPacketId(String msgPacketId);

        void deleteByPacketId(String msgPacketId);

        default int insertMsg(ChatMsg msg) {
            return -1;
        }

        default int insertMsg(ChatMsg msg, int unreadCount) {
            return insertMsg(msg);
        }

        default List<ChatMsg> listFailedMsgs(String thread, String beginTime, String endTime) {
            return new ArrayList<>();
        }

        default List<ChatMsg> listSendingMsgs(String thread, String seqId, String boundaryId) {
            return new ArrayList<>();
        }
    }

    /** The same store as app.contact.ChatMessageDao names it. */
    public interface CombineDbListener extends KwCombineListener {
        default List<ChatMsg> queryFailedMsgs(String thread, String beginTime, String endTime) {
            return listFailedMsgs(thread, beginTime, endTime);
        }
    }

    private final KwCombineListener listener;

    public KwCombineDbNet(KwCombineListener listener) {
        this.listener = listener;
    }

    /** Stores each message; one already stored is replaced when {@code replace} is true, else kept. */
    public void updateMsgs(List<ChatMsg> msgs, boolean replace) {
        if (msgs == null) {
            return;
        }
        for (ChatMsg msg : msgs) {
            if (msg == null || TextUtils.isEmpty(msg.msgPacketId)) {
                continue;
            }
            if (listener.getMsgByPacketId(msg.msgPacketId) != null) {
                if (!replace) {
                    continue;
                }
                listener.deleteByPacketId(msg.msgPacketId);
            }
            listener.insertMsg(msg, 0);
        }
    }

    /** A page of history: the messages not stored yet are stored; the first page replaces its stored copies. */
    public void saveMessages(List<ChatMsg> msgs, boolean isFirst) {
        updateMsgs(msgs, isFirst);
    }

    /** Messages whose check mode changed while picking: their stored copies take the new mode. */
    public void updateMessages(List<ChatMsg> msgs, boolean checked) {
        updateMsgs(msgs, true);
    }

    public void updateCombineMsgs(List<ChatMsg> msgs, boolean remove) {
        updateMsgs(msgs, true);
    }
}
