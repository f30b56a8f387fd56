package app.ticketprint;

/**
 * Follows one ticket through printing and the report of it as printed.
 */
public interface TicketPrintView extends PrintView {

    void setOrderNum(String orderNum);

    void onSyncStart(String orderNums);

    void onSyncResponse();

    void onSyncSuccess();

    void onSyncFailed();
}
