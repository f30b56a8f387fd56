package ticket;

import app.ticketprint.TicketPrintCallback;

/**
 * The print service as the ticket list pages see it: they register for loads and status changes
 * under their order type, query a page, and pause or resume printing.
 */
public interface TicketPrinterApi {

    void addCallback(String tag, TicketCallback callback);

    void removeCallback(String tag, TicketCallback callback);

    void addListener(String tag, TicketPrintCallback callback);

    void removeListener(String tag, TicketPrintCallback callback);

    void queryPrintQueue(String isCPrinted, String pageIndex, TicketCallback callback);

    void resumeAutoPrintAll();

    void resumeFromSuspend();

    void clearCallbacks();
}
