package app.ticketprint;

import com.daldenia.printer.model.TicketPrintModel;

import java.util.List;

/**
 * The print queue and the state of printing.
 */
public interface TicketPrintManager {

    TicketQueue<TicketPrintModel> getPrintQueue();

    List<TicketPrintModel> getQueueItems();

    boolean isContainManual();

    boolean isEnableAutoPrint();

    boolean isEnablePrint();

    void shutdown();
}
