package app.chat2;

import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.kidim.bi.kfb.db.loader.KfChatSessionLoader;
import com.quarinex.kidim.ui.loader.MsgSessionLoader;

/**
 * Counts the unread messages of the stored customer-service sessions and tells the listener each
 * time the session table changes, until cancelLoader.
 */
public class KfUnreadCounter implements MsgSessionLoader.SessionCallback {

    public interface KfUnreadListener {
        void onUnreadCountChanged(int count);
    }

    private final KfChatSessionLoader loader = new KfChatSessionLoader();
    private FragmentActivity activity;
    private KfUnreadListener listener;

    public static KfUnreadCounter create() {
        return new KfUnreadCounter();
    }

    public KfUnreadCounter attach(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public KfUnreadCounter loadUnreadCount(KfUnreadListener listener) {
        this.listener = listener;
        if (activity != null) {
            loader.bind(activity, this);
            loader.startLoading();
        }
        return this;
    }

    public void cancelLoader() {
        listener = null;
        loader.release();
    }

    @Override
    public void onDataLoaded(Cursor newData, Uri contentUri) {
        int count = 0;
        if (newData != null && newData.moveToFirst()) {
            int column = newData.getColumnIndex("unread_count");
            do {
                if (column >= 0) {
                    count += Math.max(newData.getInt(column), 0);
                }
            } while (newData.moveToNext());
        }
        if (listener != null) {
            listener.onUnreadCountChanged(count);
        }
    }

    @Override
    public void onDataReset(Uri contentUri) {
        if (listener != null) {
            listener.onUnreadCountChanged(0);
        }
    }
}
