/*
 * Checks that LinkedTicketQueue.addFirst on a ticket already queued moves it to the head instead
 * of adding a second copy, so the queue keeps three entries and one poll leaves two.
 */
package app.ticketprint;

import static org.junit.Assert.assertEquals;

import com.daldenia.printer.model.TicketPrintModel;

import org.junit.Test;

import java.util.Arrays;

public class LinkedTicketQueueTest {

    private static TicketPrintModel ticket(String cOrderNum) {
        TicketPrintModel model = new TicketPrintModel();
        model.setCOrderNum(cOrderNum);
        return model;
    }

    @Test
    public void putFirstMovesAQueuedTicketToTheHeadOnce() {
        LinkedTicketQueue queue = new LinkedTicketQueue();
        TicketPrintModel a = ticket("A"), b = ticket("B"), c = ticket("C");
        queue.addAll(Arrays.asList(a, b, c));

        // c was last, and after this the order must be c, a, b.
        queue.addFirst(c);

        assertEquals(Arrays.asList(c, a, b), queue.toList());
        assertEquals(c, queue.poll());
        assertEquals(2, queue.size());
    }
}
