package printer;

/**
 * The answer of a printer check: the printer is ready to print, or its state code and why not.
 */
public interface PrinterCheckCallback {

    void onReady(Printer printer);

    void onError(int state, String msg);
}
