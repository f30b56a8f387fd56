package wifiprinter;

import com.quarinex.printer.core.wifi.WifiPrinter;

import printer.Printer;
import printer.PrinterDriver;

/**
 * Stand-in for the driver of the network (Wi-Fi) printer.
 */
public class WifiPrinterDriver implements PrinterDriver {

    @Override
    public Printer createPrinter() {
        return new WifiPrinter();
    }
}
