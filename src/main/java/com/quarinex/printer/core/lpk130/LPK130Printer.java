package com.quarinex.printer.core.lpk130;

import com.quarinex.printer.core.StandInPrinter;

/**
 * Stand-in for the LPK130 ticket printer: a StandInPrinter that the code tells apart by its type.
 */
public class LPK130Printer extends StandInPrinter {

    public LPK130Printer() {
        super("LPK130");
    }
}
