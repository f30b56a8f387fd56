/*
 * Reports print errors, categorised reports, and a device-state summary.
 */
package app.ticketprint;

public interface PrintReporter {

    void reportError(String s);

    String getCurrentState();

    void report(ReportType type, String content);
}
