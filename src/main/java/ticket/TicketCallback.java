package ticket;

import com.daldenia.printer.model.TicketPrintModel;

import java.util.List;

/**
 * Receives one load of tickets (a page of printed orders, or the queue of orders to print).
 */
public interface TicketCallback {

    void onTicketsLoaded(List<TicketPrintModel> list);
}
