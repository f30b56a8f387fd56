package printer8610;

import com.quarinex.printer.core.StandInPrinter;

import printer.Printer;
import printer.PrinterDriver;

/**
 * Stand-in for the 8610 built-in printer's driver: it builds a StandInPrinter.
 */
public class Printer8610Driver implements PrinterDriver {

    @Override
    public Printer createPrinter() {
        return new StandInPrinter("8610");
    }
}
