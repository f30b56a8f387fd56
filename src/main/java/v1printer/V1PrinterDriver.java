package v1printer;

import com.quarinex.printer.core.summiv1.SunmiV1Printer;

import printer.Printer;
import printer.PrinterDriver;

/**
 * Stand-in for the driver of the Sunmi V1 built-in printer.
 */
public class V1PrinterDriver implements PrinterDriver {

    @Override
    public Printer createPrinter() {
        return new SunmiV1Printer();
    }
}
