package printer;

/**
 * Builds the printer of one kind of device.
 */
public interface PrinterDriver {

    Printer createPrinter();
}
