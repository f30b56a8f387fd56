package com.daldenia.printer.print;

import com.quarinex.component.function.kibana.KWKibanaException;

/**
 * A report of the ticket printing for the log service: what happened, under the report's name.
 */
public class TicketPrintMonitorException extends KWKibanaException {

    public static final String MODULE = "ticketPrint";

    public TicketPrintMonitorException() {
        put("module", MODULE);
    }

    public void setMessage(String content) {
        put("message", content);
    }

    public void setMessage(String name, String content) {
        put("name", name);
        put("message", content);
    }

    @Override
    public String getMessage() {
        return String.valueOf(getEntries().get("message"));
    }
}
