package v2printer;

import com.quarinex.printer.core.StandInPrinter;

import printer.Printer;
import printer.PrinterDriver;

/**
 * Stand-in for the V2 built-in printer's driver: it builds a StandInPrinter.
 */
public class V2PrinterDriver implements PrinterDriver {

    @Override
    public Printer createPrinter() {
        return new StandInPrinter("V2");
    }
}
