/*
 * Supplies the printer driver: each createPrinter call returns a new Z90Printer.
 */
package printer2;

import com.quarinex.printer.core.z90.Z90Printer;

import printer.Printer;
import printer.PrinterDriver;

public class PrinterProvider implements PrinterDriver {
    @Override
    public Printer createPrinter() {
        return new Z90Printer();
    }
}
