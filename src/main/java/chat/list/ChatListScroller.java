/*
 * Turns off the list view's transcript auto-scroll one second after being asked, running the
 * change on the given handler.
 */
package chat.list;

import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ListView;

public class ChatListScroller {

    public Handler handler;
    public ListView listView;

    public ChatListScroller(Handler handler, ListView listView) {
        this.handler = handler;
        this.listView = listView;

    }

    public void resetTranscriptMode() {
        // Posted with a 1000 ms delay on the handler's thread rather than applied at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            }
        }, 1000);
    }
}
