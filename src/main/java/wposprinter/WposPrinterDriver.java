package wposprinter;

import com.quarinex.printer.core.StandInPrinter;

import printer.Printer;
import printer.PrinterDriver;

/**
 * Stand-in for the WPOS-3 built-in printer's driver: it builds a StandInPrinter.
 */
public class WposPrinterDriver implements PrinterDriver {

    @Override
    public Printer createPrinter() {
        return new StandInPrinter("WPOS-3");
    }
}
