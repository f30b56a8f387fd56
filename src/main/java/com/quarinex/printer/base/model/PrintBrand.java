package com.quarinex.printer.base.model;

/**
 * The Bluetooth receipt printer brands the settings offer. The chosen brand's id is saved, and
 * parse turns a saved id back into its brand (an unknown id gives the generic one).
 */
public enum PrintBrand {
    GENERIC(0, "通用打印机"),
    GPRINTER(1, "佳博"),
    XPRINTER(2, "芯烨");

    private final int id;
    private final String name;

    PrintBrand(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static PrintBrand parse(int id) {
        for (PrintBrand brand : values()) {
            if (brand.id == id) {
                return brand;
            }
        }
        return GENERIC;
    }
}
