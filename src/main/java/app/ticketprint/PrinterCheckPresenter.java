package app.ticketprint;

/**
 * Follows the worker's fetch of orders to print.
 */
public interface PrinterCheckPresenter extends TicketPrintPresenter {
}
