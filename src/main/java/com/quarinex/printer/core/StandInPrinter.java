/*
 * Implements Printer by appending a text record of each print call to a synchronized list instead
 * of driving a device. Each overload adds the text itself, adds a bracketed tag such as "[qr]
 * code" or "[cut]", or forwards to a simpler overload, so width, height, alignment, bold and size
 * arguments never change what is recorded. The callback is shared state: registerPrintCallback or
 * printText(List, PrintCallback) stores it, printText(Context, List) reads it for each ticket, and
 * unregisterPrintCallback and destroyPrinter clear it. initUse and initPrinter set the init flag,
 * destroyPrinter clears it, and checkPrinter reports ready at once.
 */
package com.quarinex.printer.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.quarinex.printer.base.model.LocationType;
import com.quarinex.printer.base.model.PrintBean;
import com.quarinex.printer.base.model.PrintContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import printer.PrintCallback;
import printer.Printer;
import printer.PrinterCheckCallback;

/**
 * Stand-in for the ticket printer hardware (built-in, Bluetooth or Wi-Fi): it is always ready and
 * records every line it is sent, in order, instead of printing it. A ticket (a list of PrintBean)
 * reports onPrinting, onSuccess and onFinish to the registered callback.
 */
public class StandInPrinter implements Printer {

    public final String name;
    /**
     * Each add is atomic on this wrapper; readers should go through getSent rather than iterate
     * the list directly.
     */
    public final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
    public PrintCallback callback;
    public boolean init;

    public StandInPrinter(String name) {
        this.name = name;
    }

    /** Everything sent so far, one entry a line. */
    public List<String> getSent() {
        // Holds the list's lock so no add or clear lands mid-copy; the caller gets a snapshot that
        // later sends do not change.
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    @Override
    public void initUse(Context context) {
        init = true;
    }

    @Override
    public boolean isInit() {
        return init;
    }

    @Override
    public void printText(List<PrintContent> printContents) {
        // Only the number of contents is kept, and a null list records "[contents] 0".
        sent.add("[contents] " + (printContents == null ? 0 : printContents.size()));
    }

    @Override
    public void printBitmap(Context context, Bitmap bitmap) {
        // A 384x200 bitmap records "[bitmap] 384x200"; a null bitmap records "[bitmap] " with
        // nothing after it.
        sent.add("[bitmap] " + (bitmap == null ? "" : bitmap.getWidth() + "x" + bitmap.getHeight()));
    }

    @Override
    public void cutPager() {
        sent.add("[cut]");
    }

    @Override
    public void printText(String text) {
        sent.add(text);
    }

    @Override
    public void lineWarp(int n) {
        // Zero or a negative n adds nothing; n = 3 adds three empty entries.
        for (int i = 0; i < n; i++) {
            sent.add("");
        }
    }

    @Override
    public void printFullLine() {
        sent.add("--------------------------------");
    }

    @Override
    public void printImaginaryLine() {
        sent.add("- - - - - - - - - - - - - - - - ");
    }

    @Override
    public void printQRCode(String code) {
        sent.add("[qr] " + code);
    }

    @Override
    public void printQRCode(String code, int width, int height) {
        printQRCode(code);
    }

    @Override
    public void printBarCode(String code, int width, int height) {
        sent.add("[bar] " + code);
    }

    @Override
    public void printBarCode(String code, int width, int height, int barSystem) {
        printBarCode(code, width, height);
    }

    @Override
    public void printBarCode(String code, int width, int height, int barSystem, int marginHoule) {
        printBarCode(code, width, height);
    }

    @Override
    public void reset() {
        // Empties the whole record, so getSent afterwards sees only later sends.
        sent.clear();
    }

    @Override
    public void printText(String text, LocationType type) {
        sent.add(text);
    }

    @Override
    public void printText(String text, LocationType type, boolean isBold) {
        sent.add(text);
    }

    @Override
    public void printText(String text, LocationType type, boolean isBold, int fontSize) {
        sent.add(text);
    }

    @Override
    public void initPrinter(Context context) {
        init = true;
    }

    @Override
    public void printText(List<PrintBean> printContents, PrintCallback callback) {
        this.callback = callback;
        // The cast selects the (Context, List) overload, which reads the callback just stored
        // above.
        printText((Context) null, printContents);
    }

    @Override
    public void registerPrintCallback(PrintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void unregisterPrintCallback() {
        callback = null;
    }

    @Override
    public void checkPrinter(PrinterCheckCallback printerCheckCallback) {
        if (printerCheckCallback != null) {
            // Answers synchronously on the caller's thread, passing this printer as the ready one.
            printerCheckCallback.onReady(this);
        }
    }

    @Override
    public void destroyPrinter() {
        callback = null;
        init = false;
    }

    /**
     * Records the ticket's lines (a bar code or QR code line by its code) and reports the job.
     */
    @Override
    public void printText(Context context, List<PrintBean> printContents) {
        // Read once into a local so an unregister during the job cannot drop the later onSuccess
        // or onFinish.
        PrintCallback cb = callback;
        if (cb != null) {
            cb.onPrinting();
        }
        if (printContents != null) {
            for (PrintBean bean : printContents) {
                // Content wins over barcode; a bean with null content and barcode "690123" records
                // "690123", and one with neither records "".
                sent.add(bean.getContent() != null ? bean.getContent() : bean.getBarcode() != null ? bean.getBarcode() : "");
            }
        }
        // Added even for a null or empty list, so every ticket ends with a cut entry.
        sent.add("[cut]");
        if (cb != null) {
            // There is no failure path: onSuccess is always followed by onFinish.
            cb.onSuccess();
            cb.onFinish();
        }
    }
}
