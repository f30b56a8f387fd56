package loader;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.kidim.ui.loader.MsgSessionLoader;

import java.util.ArrayList;
import java.util.List;

import app.chat.store.ChatMsgDao;

/**
 * Runs a session list's cursor loaders together: binds them to the screen, starts them and
 * releases them; reads the session rows a loader delivers.
 */
public class SessionLoaderManager {

    public List<MsgSessionLoader> loaders = new ArrayList<>();

    public SessionLoaderManager setLoaders(List<MsgSessionLoader> loaders) {
        this.loaders = loaders != null ? loaders : new ArrayList<MsgSessionLoader>();
        return this;
    }

    public SessionLoaderManager bind(FragmentActivity activity, MsgSessionLoader.SessionCallback callback) {
        if (activity != null) {
            for (MsgSessionLoader loader : loaders) {
                loader.bind(activity, callback);
            }
        }
        return this;
    }

    /** Same as {@link #bind}. */
    public SessionLoaderManager attach(FragmentActivity activity, MsgSessionLoader.SessionCallback callback) {
        return bind(activity, callback);
    }

    public void start() {
        for (MsgSessionLoader loader : loaders) {
            if (loader.loaderManager != null) {
                loader.startLoading();
            }
        }
    }

    public void release() {
        for (MsgSessionLoader loader : loaders) {
            loader.release();
        }
    }

    /** Same as {@link #release}. */
    public void destroy() {
        release();
    }

    /**
     * One ChatSessionMsg a row; the cursor is read from its first row and left open for its loader.
     */
    public static ArrayList<Object> fromCursor(Cursor cursor) {
        ArrayList<Object> items = new ArrayList<>();
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
            return items;
        }
        do {
            items.add(ChatMsgDao.parseSessionMsg(cursor));
        } while (cursor.moveToNext());
        return items;
    }

    /** Same as {@link #fromCursor}. */
    public static ArrayList<Object> parseCursor(Cursor cursor) {
        return fromCursor(cursor);
    }
}
