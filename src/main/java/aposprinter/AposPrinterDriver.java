package aposprinter;

import com.quarinex.printer.core.StandInPrinter;

import printer.Printer;
import printer.PrinterDriver;

/**
 * Stand-in for the APOS-A8 built-in printer's driver: it builds a StandInPrinter.
 */
public class AposPrinterDriver implements PrinterDriver {

    @Override
    public Printer createPrinter() {
        return new StandInPrinter("APOS-A8");
    }
}
