package printing;

import printer.PrintCallback;

/**
 * What a print callback does with a printer error unless it says otherwise: the error counts as
 * a failed print, so the ticket is tried again.
 */
public final class PrintCallbacks {

    private PrintCallbacks() {
    }

    public static void onError(PrintCallback callback, int printerStatus, String errorMessage) {
        callback.onFailed(printerStatus, errorMessage);
    }
}
