/*
 * Ticket print states; ordinals follow the declared order WAITTING, START, PRINTTING, FINISH.
 */
package app.ticketprint;

public enum TicketPrintStatus {
    WAITTING, START, PRINTTING, FINISH;
}
