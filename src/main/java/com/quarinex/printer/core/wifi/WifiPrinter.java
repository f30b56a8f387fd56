package com.quarinex.printer.core.wifi;

import com.quarinex.printer.core.StandInPrinter;

/**
 * Stand-in for the Wi-Fi ticket printer: a StandInPrinter that the code tells apart by its type.
 */
public class WifiPrinter extends StandInPrinter {

    public WifiPrinter() {
        super("Wi-Fi");
    }
}
