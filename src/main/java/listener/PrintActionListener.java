package listener;

import com.daldenia.printer.model.TicketPrintModel;

/**
 * A tap on a ticket's print button: print it (again) first.
 */
public interface PrintActionListener {

    void rePrint(TicketPrintModel printModel);
}
