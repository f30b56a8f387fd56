package com.quarinex.printer.core.summiv1;

import com.quarinex.printer.core.StandInPrinter;

/**
 * Stand-in for the SunmiV1 ticket printer: a StandInPrinter that the code tells apart by its type.
 */
public class SunmiV1Printer extends StandInPrinter {

    public SunmiV1Printer() {
        super("SunmiV1");
    }
}
