/*
 * Wraps an unbounded LinkedBlockingDeque as a ticket queue. Null tickets or lists are refused with
 * false instead of reaching the deque. addFirst moves a ticket to the head, and toList returns a
 * detached copy that callers can iterate while other threads keep adding or polling.
 */
package app.ticketprint;

import com.daldenia.printer.model.TicketPrintModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class LinkedTicketQueue implements TicketQueue<TicketPrintModel> {
    private LinkedBlockingDeque<TicketPrintModel> queue;

    public LinkedTicketQueue() {
        queue = new LinkedBlockingDeque<>();
        queue.toArray();
    }

    @Override
    public boolean add(TicketPrintModel map) {
        if (map == null || queue == null) {
            return false;
        }
        return queue.offer(map);
    }

    @Override
    public boolean addFirst(TicketPrintModel map) {
        if (map == null || queue == null) {
            return false;
        }

        // Removing first means a ticket already queued (matched by equals) ends up only once, at
        // the head, rather than twice; the print service uses this to put a failed ticket back for
        // retry.
        queue.remove(map);
        queue.offerFirst(map);
        return true;
    }

    @Override
    public boolean addAll(List<TicketPrintModel> maps) {
        if (maps == null || maps.isEmpty() || queue == null) {
            return false;
        }

        // An empty list returns false before reaching the deque; otherwise the deque's result is
        // returned.
        return queue.addAll(maps);
    }

    @Override
    public TicketPrintModel poll() {
        if (queue == null) {
            return null;
        }
        return queue.poll();
    }


    @Override
    public boolean remove(TicketPrintModel map) {
        if (map == null || queue == null) {
            return false;
        }
        return queue.remove(map);
    }

    @Override
    public TicketPrintModel take() throws InterruptedException {
        if (queue == null) {
            return null;
        }
        // Blocks the calling thread until a ticket arrives, and passes interruption on to the
        // caller.
        return queue.take();
    }

    @Override
    public void clear() {
        if (queue == null) {
            return;
        }
        queue.clear();
    }

    @Override
    public List<TicketPrintModel> toList() {

        List<TicketPrintModel> list = new ArrayList<>();
        if (queue == null) {
            return list;
        }

        // toArray copies the deque's current contents, so later polls or adds do not change the
        // returned list.
        Object[] result = queue.toArray();

        for (Object object : result) {
            if (object instanceof TicketPrintModel) {
                list.add((TicketPrintModel) object);
            }
        }

        return list;
    }

    @Override
    public boolean isEmpty() {
        if (queue == null) {
            return true;
        }
        return queue.isEmpty();
    }

    @Override
    public int size() {
        if (queue == null) {
            return 0;
        }
        return queue.size();
    }
}
