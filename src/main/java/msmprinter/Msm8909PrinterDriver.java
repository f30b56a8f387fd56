package msmprinter;

import com.quarinex.printer.core.StandInPrinter;

import printer.Printer;
import printer.PrinterDriver;

/**
 * Stand-in for the msm8909 built-in printer's driver: it builds a StandInPrinter.
 */
public class Msm8909PrinterDriver implements PrinterDriver {

    @Override
    public Printer createPrinter() {
        return new StandInPrinter("msm8909");
    }
}
