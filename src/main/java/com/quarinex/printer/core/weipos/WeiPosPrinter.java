/*
 * Drives a Lattice printer service behind the Printer interface: it binds to the service, watches
 * printer state and events, and turns a list of PrintBean lines into text, separator and barcode
 * print calls. The connection, made through LatticeManager, stores latticePrinter and an event
 * listener that reports results to whichever PrintCallback is registered at that moment.
 * checkPrinter must succeed (or initPrinter must have run and the connection completed) before
 * printing, because printText reports a connection error while latticePrinter is still null. The
 * main-thread Handler carries failures that happen while binding to the registered callback.
 */
package com.quarinex.printer.core.weipos;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quarinex.printer.base.model.LocationType;
import com.quarinex.printer.base.model.PrintBean;
import com.quarinex.printer.base.model.PrintContent;

import lattice.LatticeDevice;
import lattice.LatticePrinter;
import lattice.LatticePrinter.Font;
import lattice.LatticePrinter.FontSize;
import lattice.LatticePrinter.FontWeight;
import lattice.ServiceConnector;

import printer.PrintCallback;
import printer.Printer;
import printer.PrinterCheckCallback;

import manager.LatticeManager;

import util.ChatMsgCursorMapper;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

public class  WeiPosPrinter implements Printer {

    /**
     * Characters per line at large and medium font size; the print loop uses them to compute
     * centering padding, and the separator line uses the medium width.
     */
    public static final int largeSize = 24;
    public static final int mediumSize = 32;
    public Context mContext;
    public LatticePrinter latticePrinter;
    public PrintCallback mPrinterCallback;
    public Pattern pattern = Pattern.compile("\\s{3,}");

    /**
     * Set true only by the connection listener's onConnected, and set back to false when the
     * service reports destroy, reports an error, or connect throws.
     */
    public boolean isConnected = false;

    @Override
    public void initUse(Context context) {

    }

    @Override
    public boolean isInit() {
        return false;
    }

    @Override
    public void printText(List<PrintContent> printContents) {

    }


    @Override
    public void printBitmap(Context context, Bitmap bitmap) {


    }

    @Override
    public void cutPager() {
    }

    @Override
    public void printText(String text) {


    }

    @Override
    public void lineWarp(int n) throws RemoteException, IOException {

    }

    @Override
    public void printFullLine() throws RemoteException {

    }

    @Override
    public void printImaginaryLine() throws RemoteException {

    }

    @Override
    public void printQRCode(String code) throws RemoteException {

    }

    @Override
    public void printQRCode(String code, int width, int height) throws RemoteException {

    }

    @Override
    public void printBarCode(String code, int width, int height) throws Exception {

    }

    @Override
    public void printBarCode(String code, int width, int height, int barSystem) throws Exception {

    }

    @Override
    public void printBarCode(String code, int width, int height, int barSystem, int marginHoule) throws Exception {

    }

    @Override
    public void reset() {

    }

    @Override
    public void printText(String text, LocationType type) {

    }

    @Override
    public void printText(String text, LocationType type, boolean isBold) {

    }

    @Override
    public void printText(String text, LocationType type, boolean isBold, int fontSize) {

    }

    /**
     * Runs on the main looper, so callback methods fire on the UI thread; message codes map to
     * callbacks: 1 success, 2 error -1001, 3 finish, 4 error -1000. The "msg" string in the Bundle
     * becomes the error text.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no registered callback, the message is dropped.
            if (mPrinterCallback == null) {
                return;
            }
            Bundle data = msg.getData();
            String message = "";
            if (data != null) {
                message = data.getString("msg");
            }
            switch (msg.what) {
                case 1:
                    mPrinterCallback.onSuccess();
                    break;
                case 2:
                    mPrinterCallback.onError(-1001, message);
                    break;
                case 3:
                    mPrinterCallback.onFinish();
                    break;
                case 4:
                    mPrinterCallback.onError(-1000, message);
                    break;
            }
        }
    };

    /**
     * Passes a null check callback, so a successful bind here sets up latticePrinter and its event
     * listener without reporting readiness to anyone.
     */
    @Override
    public void initPrinter(Context context) {
        this.mContext = context;
        checkPrinter(null);
    }

    /**
     * Stores the callback first so that print events and errors raised during this job reach it;
     * the null context is not read by the delegate.
     */
    @Override
    public void printText(List<PrintBean> printContents, PrintCallback callback) {
        this.mPrinterCallback = callback;
        printText(null, printContents);
    }

    @Override
    public void registerPrintCallback(PrintCallback callback) {
        this.mPrinterCallback = callback;
    }

    @Override
    public void unregisterPrintCallback() {
        mPrinterCallback = null;
    }

    /**
     * When the service is not bound yet, this only starts binding and the answer comes later
     * through the connection listener; otherwise the current state is mapped at once.
     */
    @Override
    public void checkPrinter(PrinterCheckCallback printerCheckCallback) {
        if (latticePrinter == null) {
            bindService(printerCheckCallback);
        } else {
            int state = latticePrinter.getState();
            // States 3, 5 and 7 count as ready and the others listed give an error with the
            // matching message; a state outside 0 to 8 produces no callback at all.
            switch (state) {
                case 0:
                    if (printerCheckCallback != null)
                        printerCheckCallback.onError(state, "打印机未知错误");
                    break;
                case 1:
                    if (printerCheckCallback != null)
                        printerCheckCallback.onError(state, "打印机缺纸");
                    break;
                case 2:
                    if (printerCheckCallback != null)
                        printerCheckCallback.onError(state, "打印机卡纸");
                    break;
                case 3:
                case 5:
                case 7:
                    if (printerCheckCallback != null)
                        printerCheckCallback.onReady(this);
                    break;
                case 4:
                    if (printerCheckCallback != null)
                        printerCheckCallback.onError(state, "打印机高温");
                    break;
                case 6:
                    if (printerCheckCallback != null)
                        printerCheckCallback.onError(state, "连接打印机失败");
                    break;
                case 8:
                    if (printerCheckCallback != null)
                        printerCheckCallback.onError(state, "打印失败");
                    break;
            }
        }
    }

    /**
     * Exceptions from destroy are swallowed; this method itself leaves latticePrinter and
     * isConnected unchanged, and they are cleared only if the listener's onDestroy runs.
     */
    @Override
    public void destroyPrinter() {
        try {
            LatticeManager.getInstance().destroy();
        } catch (Exception e) {
        }
    }

    /**
     * Connection failures go to the check callback when one is given, otherwise through the
     * Handler as message 2, which becomes onError(-1001, ...) on the registered print callback.
     */
    private void bindService(PrinterCheckCallback printerCheckCallback) {
        try {
            LatticeManager.getInstance().connect(mContext, new ServiceConnector.ConnectListener() {
                @Override
                public void onConnected() {
                    latticePrinter = LatticeManager.getInstance().getPrinter();
                    // The event listener reads mPrinterCallback at event time, so it reports to
                    // the callback registered when the event arrives, not the one present at bind
                    // time.
                    latticePrinter.setOnEventListener((eventCode, msg) -> {
                        //事件5和7不处理
                        if (eventCode == 7 || eventCode == 5) {
                            return;
                        }
                        // Event 3 is treated as success; any other event reports error code 2 with
                        // the raw event text plus getPrintErrorInfo, for example event 1 gives
                        // "errorCode:1 message:... #printerState:1 result:" followed by the
                        // out-of-paper message.
                        if (eventCode == 3) {
                            if (mPrinterCallback != null)
                                mPrinterCallback.onSuccess();
                        } else {
                            if (mPrinterCallback != null)
                                mPrinterCallback.onError(2, "errorCode:" + eventCode + " message:" + msg + '#' + getPrintErrorInfo(eventCode));
                        }
                    });
                    if (printerCheckCallback != null) {
                        printerCheckCallback.onReady(WeiPosPrinter.this);
                    }
                    isConnected = true;
                }

                @Override
                public void onDestroy() {
                    latticePrinter = null;
                    isConnected = false;
                }

                @Override
                public void onError(String error) {
                    if (printerCheckCallback != null) {
                        printerCheckCallback.onError(2, error);
                    }
                    isConnected = false;
                }
            });
        } catch (Exception e) {
            // Clears the printer so later print calls fail fast with the connection error instead
            // of using a half-made connection.
            latticePrinter = null;
            isConnected = false;
            if (printerCheckCallback != null) {
                printerCheckCallback.onError(2, e.getMessage());
            } else {
                sendMessage(2, e.getMessage());
            }
        }
    }

    /**
     * Codes without a message (3, 5, 7 or anything unknown) still return a string with an empty
     * result, e.g. code 3 gives "printerState:3 result:".
     */
    public static String getPrintErrorInfo(int code) {
        String result = "";
        switch (code) {
            case 0:
                result = "打印机未知错误";
                break;
            case 1:
                result = "打印机缺纸";
                break;
            case 2:
                result = "打印机卡纸";
                break;
            case 4:
                result = "打印机高温";
                break;
            case 6:
                result="连接打印机失败";
                break;
            case 8:
                result="打印失败";
                break;
        }
        return "printerState:" + code + " result:" + result;
    }

    @Override
    public void printText(Context context, List<PrintBean> printContents) {
        // Reports code 6, the connection-failure text, with error code 2 when binding has not
        // completed.
        if (latticePrinter == null) {
            if (mPrinterCallback != null)
                mPrinterCallback.onError(2, getPrintErrorInfo(6));
            return;
        }
        try {
            // A null list throws inside the try and is reported through the same onError(2, ...)
            // path; on any exception the final feed and endPrint are skipped.
            for (PrintBean printContent : printContents) {
                // Line spacing is chosen per item; plain text items reset it to 0.1 further down
                // regardless of this choice.
                if (printContent.getLineSpace() == 0) {
                    latticePrinter.setLineSpacing(0.1);
                } else {
                    latticePrinter.setLineSpacing(0.2);
                }
                if (TextUtils.equals(printContent.getLineType(), "1")) {
                    //虚线
                    String dashLine = getSeparatorLine();
                    latticePrinter.printText(dashLine, Font.SONG, FontSize.MEDIUM, FontWeight.BOLD);
                } else if (TextUtils.equals(printContent.getLineType(), "2")) {
                    //单实线
                    String dashLine = getSeparatorLine();
                    latticePrinter.printText(dashLine, Font.SONG, FontSize.MEDIUM, FontWeight.BOLD);
                } else {
                    // A non-empty barcode takes priority over the item's text content, which is
                    // then not printed.
                    if (!TextUtils.isEmpty(printContent.getBarcode())) {
                        if (TextUtils.equals("2", printContent.getBarType())) {
                            latticePrinter.printBarCode(printContent.getBarcode(), 500, 80, 73);
                        } else {
                            latticePrinter.printCode(printContent.getBarcode(), 300, LatticeDevice.Alignment.CENTER);
                        }
                    } else {
                        latticePrinter.setLineSpacing(0.1);
                        FontSize size = FontSize.MEDIUM;
                        int maxSize = mediumSize;
                        //大号字体
                        if (TextUtils.equals("2", printContent.getSize())) {
                            size = FontSize.LARGE;
                            maxSize = largeSize;
                        }
                        String str = "";
                        if (!TextUtils.isEmpty(printContent.getContent())) {
                            str = printContent.getContent().trim();
                        }
                        //居中
                        if (TextUtils.equals("M", printContent.getLocate())) {
                            int length = ChatMsgCursorMapper.getDisplayLength(str);
                            int blankSize = maxSize - length;
                            str = getBlankBySize((int) (blankSize / 2.0)) + str;
                        }
                        //居右
                        else if (TextUtils.equals("R", printContent.getLocate())) {
                        }
                        if (str.indexOf("@") == -1) {
                            latticePrinter.printText(str + "\n", Font.SONG, size, FontWeight.BOLD);
                        } else {
                            // split drops trailing empty strings, so "@" alone yields an empty
                            // array and prints nothing, while "abc@" yields one element and
                            // array[1] fails.
                            String[] array = str.split("@");
                            if (array != null && array.length > 0) {
                                latticePrinter.printText(array[0], Font.SONG, size, FontWeight.BOLD);
                                try {
                                    str = array[1] + "\n";
                                } catch (Exception e) {
                                    // Falls back to a bare newline so the line started by array[0]
                                    // is still ended.
                                    str = "\n";
                                    e.printStackTrace();
                                }
                                latticePrinter.printText(str, Font.SONG, FontSize.LARGE, FontWeight.BOLD);
                            }
                        }
                    }
                }
            }
            // Feeds five lines and ends the job only after every item succeeded.
            latticePrinter.feedLine(5);
            latticePrinter.endPrint();
        } catch (Exception e) {
            if (mPrinterCallback != null)
                mPrinterCallback.onError(2, e.getMessage());
        }
    }


    /**
     * Zero or negative sizes give an empty string because the loop never runs.
     */
    public static String getBlankBySize(int size) {
        StringBuilder space = new StringBuilder();
        for (int i = 0; i < size; i++) {
            space.append(" ");
        }
        return space.toString();
    }

    /**
     * Always mediumSize dashes plus a newline, i.e. 32 dashes, matching the medium-font line
     * width.
     */
    private String getSeparatorLine() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < mediumSize; i++) {
            result.append("-");
        }
        result.append("\n");
        return result.toString();
    }

    /**
     * Wraps the text under the "msg" key that handleMessage reads back.
     */
    private void sendMessage(int what, String content) {
        Message message = mHandler.obtainMessage();
        message.what = what;
        Bundle bundle = new Bundle();
        bundle.putString("msg", content);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }
}
