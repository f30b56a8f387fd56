/*
 * Lists the operations a ticket printer offers, with no behaviour of its own. Setup goes through
 * initUse or initPrinter, content through the printText overloads, lines, QR and bar codes and
 * bitmaps, then lineWarp and cutPager, and teardown through destroyPrinter. Outcomes reach a
 * PrintCallback that is either passed with a list of PrintBean or registered beforehand.
 * checkPrinter answers through a PrinterCheckCallback whose onReady hands back a Printer.
 */
package printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.quarinex.printer.base.model.LocationType;
import com.quarinex.printer.base.model.PrintBean;
import com.quarinex.printer.base.model.PrintContent;

import java.util.List;

/**
 * A ticket printer: set it up, print text, lines, codes and pictures, cut the paper, and report
 * the outcome of a print job to the registered callback.
 */
public interface Printer {

    void initUse(Context context);
    boolean isInit();
    void printText(List<PrintContent> printContents);
    void printBitmap(Context context, Bitmap bitmap);
    void cutPager();
    void printText(String text);
    void lineWarp(int n);
    void printFullLine();
    void printImaginaryLine();
    void printQRCode(String code);
    void printQRCode(String code, int width, int height);
    void printBarCode(String code, int width, int height);
    void printBarCode(String code, int width, int height, int barSystem);
    void printBarCode(String code, int width, int height, int barSystem, int marginHoule);
    void reset();
    void printText(String text, LocationType type);
    void printText(String text, LocationType type, boolean isBold);
    void printText(String text, LocationType type, boolean isBold, int fontSize);
    void initPrinter(Context context);
    /**
     * This overload takes its callback with each call. The Context overload of the same list type
     * takes no callback.
     */
    void printText(List<PrintBean> printContents, PrintCallback callback);
    void registerPrintCallback(PrintCallback callback);
    void unregisterPrintCallback();
    void checkPrinter(PrinterCheckCallback printerCheckCallback);
    void destroyPrinter();
    void printText(Context context, List<PrintBean> printContents);
}
