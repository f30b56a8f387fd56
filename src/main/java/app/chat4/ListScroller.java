/*
 * Wraps a list view and a handler so a caller can schedule the list's transcript mode to be
 * switched off.
 */
package app.chat4;

import android.os.Handler;
import android.widget.ListView;

public class ListScroller {
    public ListView listView;
    public Handler handler;

    public ListScroller(Handler handler, ListView listView) {
        this.handler = handler;
        this.listView = listView;
    }

    /**
     * The change runs one second later on the handler's thread. Mode 0 turns off automatic
     * scrolling to the bottom when items are added.
     */
    public void resetTranscriptMode() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                getListView().setTranscriptMode(0);
            }

        }, 1000);
    }

    private ListView getListView() {
        return listView;
    }
}
