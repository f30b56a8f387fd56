/*
 * Picks a printer for the current device and keeps paper-layout settings in shared preferences.
 * createByModel maps the exact Build.MODEL string to a driver and asks it for a Printer, while
 * createWifiPrinter always uses the Wi-Fi driver. Two holder classes each cache one of these
 * printers for the life of the process. getPrinter returns the Wi-Fi one when
 * NetworkUtil.isSelected() is true and the model one otherwise, and the device-type checks and
 * text-width default all build on that choice. The paper width is read once into a static cache,
 * and resetTextWidth clears it so the next read reloads it.
 */
package printer.hardware;

import android.os.Build;

import com.quarinex.printer.base.model.PrintBrand;
import com.quarinex.printer.core.lpk130.LPK130Printer;
import com.quarinex.printer.core.summiv1.SunmiV1Printer;
import com.quarinex.printer.core.wifi.WifiPrinter;

import printer.Printer;
import printer.PrinterDriver;

import cclprinter.CclPrinterDriver;

import aposprinter.AposPrinterDriver;

import genericprinter.GenericPrinterDriver;

import printer8610.Printer8610Driver;

import msmprinter.Msm8909PrinterDriver;

import v1printer.V1PrinterDriver;

import v2printer.V2PrinterDriver;

import wposprinter.WposPrinterDriver;

import wifiprint.NetworkUtil;
import wifiprinter.WifiPrinterDriver;

import storage.SpUtils;

public class PrinterFactory {


    /**
     * Paper width cache, where 0 means not loaded yet. A missing preference is stored here as -1,
     * which is non-zero, so getTextWidth does not read preferences again until resetTextWidth sets
     * it back to 0.
     */
    public static int cachedTextWidth;

    public static Printer defaultPrinter() {
        return createByModel();
    }



    public static Printer alternatePrinter() {
        return createWifiPrinter();
    }

    /**
     * 按设备型号选择打印机驱动
     */
    public static Printer createByModel() {
        PrinterDriver driver;
        // Matching is exact and case-sensitive. Any model not listed, such as "v2", falls to
        // GenericPrinterDriver.
        switch (Build.MODEL) {
            case "V2":
            case "V2_PRO":
            case "P2":
            case "P2_PRO":
                driver = new V2PrinterDriver();
                break;
            case "msm8909":
            case "msm8909_512":
                driver = new Msm8909PrinterDriver();
                break;
            case "8610":
                driver = new Printer8610Driver();
                break;
            case "APOS A8":
                driver = new AposPrinterDriver();
                break;
            case "V1":
                driver = new V1PrinterDriver();
                break;
            case "V1-M-S":
                driver = new V1PrinterDriver();
                break;
            case "CCL-S1":
                driver = new CclPrinterDriver();
                break;
            case "WPOS-3":
            case "WISENET5":
                driver = new WposPrinterDriver();
                break;
            default:
                driver = new GenericPrinterDriver();
                break;
        }
        return driver.createPrinter();
    }

    public static Printer createWifiPrinter() {
        return new WifiPrinterDriver().createPrinter();
    }

    /**
     * Returns true only for these eight names. P2, P2_PRO, CCL-S1, WPOS-3 and WISENET5 get their
     * own driver in createByModel but return false here.
     */
    public static boolean isSupportedModel() {
        switch (Build.MODEL) {
            case "V2":
            case "V2_PRO":
            case "msm8909":
            case "msm8909_512":
            case "8610":
            case "APOS A8":
            case "V1":
            case "V1-M-S":
                return true;
        }
        return false;
    }

    /**
     * INSTANCE is built when this class is first initialized, on the first get(), so the model
     * lookup runs once per process. The JVM runs class initialization once, even when the first
     * calls are concurrent.
     */
    public static class DefaultPrinterHolder {
        public static final Printer INSTANCE = defaultPrinter();

        public static Printer get() {
            return INSTANCE;
        }
    }

    /**
     * Builds the Wi-Fi printer lazily, the same way, independent of the model-based holder.
     */
    public static class WifiPrinterHolder {
        public static final Printer INSTANCE = alternatePrinter();

        public static Printer get() {
            return INSTANCE;
        }
    }

    /**
     * The choice is made again on each call, so changing the network selection switches later
     * callers between the two cached printers. Both instances stay alive once they are created.
     */
    public static Printer getPrinter() {
        if (NetworkUtil.isSelected()) {
            return WifiPrinterHolder.get();
        }
        return DefaultPrinterHolder.get();
    }

    public static void setGoodsLineSpaceEnabled(boolean enabled) {
        SpUtils.putBoolean("printer_paper_goods_line_space_use", enabled);
    }

    public static void resetTextWidth() {
        cachedTextWidth = 0;
    }

    /**
     * 获取打印机品牌
     */
    public static PrintBrand getPrintBrand() {
        // If no brand is stored, 0 is passed to PrintBrand.parse.
        return PrintBrand.parse(SpUtils.getInt("printer_brand", 0));
    }


    /**
     * Defaults to 1.0 when nothing is stored. setPrintGoodsLineSpace writes the same key.
     */
    public static float getPrintGoodsLineSpace() {
        return SpUtils.getFloat("printer_paper_goods_line_space", 1.0f);
    }

    public static Printer getWifiPrinter() {
        return WifiPrinterHolder.get();
    }

    /**
     * The result follows getPrinter, so it can change when the network selection changes.
     */
    public static boolean isBlueDevice() {
        return getPrinter() instanceof LPK130Printer;
    }

    /**
     * Defaults to false until setGoodsLineSpaceEnabled has stored a value.
     */
    public static boolean isEnableGoodsLineSpace() {
        return SpUtils.getBoolean("printer_paper_goods_line_space_use", false);
    }

    public static boolean isNoStatusDevice() {
        return getPrinter() instanceof SunmiV1Printer;
    }

    /**
     * Example: a stored width of 58 returns 58. With no stored width the cache becomes -1, and the
     * result is 80 for an LPK130 or Wi-Fi printer and 50 for any other.
     */
    public static int getTextWidth() {
        if (cachedTextWidth == 0) {
            cachedTextWidth = SpUtils.getInt("printer_paper_width", -1);
        }
        // The expression reads as cached > 0 ? cached : (LPK130 or WifiPrinter ? 80 : 50).
        // getPrinter can be called twice here.
        return cachedTextWidth > 0 ? cachedTextWidth : getPrinter() instanceof LPK130Printer || getPrinter() instanceof WifiPrinter ? 80 : 50;
    }

    public static void setPrintGoodsLineSpace(float printGoodsLineSpace) {
        SpUtils.putFloat("printer_paper_goods_line_space", printGoodsLineSpace);
    }
}
