/*
 * Keeps a list of MsgSessionLoader objects and drives them together: initAll attaches each to an
 * activity and callback, startAll starts them, and releaseAll detaches them. The builder-style
 * methods return the group, so calls can chain. Two static helpers turn a Cursor into a list with
 * one entry per row their row builder does not reject.
 */
package app.session;

import app.contact.ChatMessageDao;
import app.contact.MessageDao;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.bbkf.msg.model.ChatSessionMsg;
import com.quarinex.bbkf.ui.loader.MsgSessionLoader;

import java.util.ArrayList;
import java.util.List;

import app.model.ChatMessage;

public class SessionLoaderGroup {
    public List<MsgSessionLoader> loaders = new ArrayList<>();

    public SessionLoaderGroup addLoader(MsgSessionLoader loader) {
        loaders.add(loader);
        return this;
    }

    public SessionLoaderGroup startAll() {
        for (MsgSessionLoader loader : loaders) {
            loader.startLoad();
        }
        return this;
    }

    public SessionLoaderGroup initAll(FragmentActivity activity, MsgSessionLoader.SessionCallback callback) {
        for (MsgSessionLoader loader : loaders) {
            loader.attach(activity,callback);
        }
        return this;
    }

    public void releaseAll() {
        for (MsgSessionLoader loader : loaders) {
            loader.detach();
        }
    }

    /**
     * Replaces the list outright; later addLoader calls add to the list given here.
     */
    public SessionLoaderGroup setLoaders(List<MsgSessionLoader> loaders) {
        this.loaders = loaders;
        return this;
    }


    public static ArrayList<Object> queryChatMsgs(Cursor dao) {
        ArrayList<Object> messages = new ArrayList<>();
        // A null or empty cursor yields an empty list, never null. moveToPosition(-1) rewinds
        // before the first row so the loop reads every row even if the cursor was already moved;
        // rows the builder returns as null are dropped.
        if (dao != null && dao.getCount() > 0) {
            dao.moveToPosition(-1);
            while (dao.moveToNext()) {
                ChatSessionMsg item = ChatMessageDao.buildSessionMsg(dao);
                if (item != null) {
                    messages.add(item);
                }
            }
        }
        return messages;
    }

    /**
     * Same walk as queryChatMsgs, with rows built by MessageDao.fromCursor.
     */
    public static ArrayList<Object> queryChatSessions(Cursor dao) {
        ArrayList<Object> messages = new ArrayList<>();
        if (dao != null && dao.getCount() > 0) {
            dao.moveToPosition(-1);
            while (dao.moveToNext()) {
                ChatMessage item = MessageDao.fromCursor(dao) ;
                if (item != null) {
                    messages.add(item);
                }
            }
        }
        return messages;
    }


}
