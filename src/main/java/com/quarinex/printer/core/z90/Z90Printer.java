package com.quarinex.printer.core.z90;

import com.quarinex.printer.core.StandInPrinter;

/**
 * Stand-in for the Z90 ticket printer: a StandInPrinter that the code tells apart by its type.
 */
public class Z90Printer extends StandInPrinter {

    public Z90Printer() {
        super("Z90");
    }
}
