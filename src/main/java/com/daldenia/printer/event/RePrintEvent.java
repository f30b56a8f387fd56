/*
 * Event carrying an integer code, which goes to BaseEvent, and a TicketPrintModel that handlers
 * read or replace through the accessors or the public field.
 */
package com.daldenia.printer.event;

import app.event.BaseEvent;

import com.daldenia.printer.model.TicketPrintModel;

public class RePrintEvent extends BaseEvent {
    public TicketPrintModel printModel;

    public RePrintEvent(int code, TicketPrintModel printModel) {
        super(code);
        this.printModel = printModel;
    }

    public TicketPrintModel getPrintModel() {
        return printModel;
    }

    public void setPrintModel(TicketPrintModel printModel) {
        this.printModel = printModel;
    }
}
