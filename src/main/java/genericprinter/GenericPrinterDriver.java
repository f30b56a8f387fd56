package genericprinter;

import com.quarinex.printer.core.lpk130.LPK130Printer;

import printer.Printer;
import printer.PrinterDriver;

/**
 * Stand-in for the driver of a device with no built-in printer: it prints on the Bluetooth
 * (LPK130) printer.
 */
public class GenericPrinterDriver implements PrinterDriver {

    @Override
    public Printer createPrinter() {
        return new LPK130Printer();
    }
}
