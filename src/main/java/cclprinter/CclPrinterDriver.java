package cclprinter;

import com.quarinex.printer.core.StandInPrinter;

import printer.Printer;
import printer.PrinterDriver;

/**
 * Stand-in for the CCL-S1 built-in printer's driver: it builds a StandInPrinter.
 */
public class CclPrinterDriver implements PrinterDriver {

    @Override
    public Printer createPrinter() {
        return new StandInPrinter("CCL-S1");
    }
}
