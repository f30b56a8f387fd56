package com.quarinex.printer.base.model;

/**
 * One line of a receipt as the server sends it: its text, where it sits ("L", "M" or "R"), its
 * size ("2" large), whether it is bold, a bar code (barType "2" a bar code, else a QR code),
 * whether it is a separator (lineType "1" dashed, "2" solid) and its line spacing.
 */
public class PrintBean {

    private String content;
    private String locate;
    private String size;
    private String bold;
    private String barcode;
    private String barType;
    private String space;
    private String result;
    private String lineType;
    private int lineSpace;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocate() {
        return locate;
    }

    public String getSize() {
        return size;
    }

    public String getBold() {
        return bold;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBarType() {
        return barType;
    }

    public String getSpace() {
        return space;
    }

    public String getResult() {
        return result;
    }

    public String getLineType() {
        return lineType;
    }

    public int getLineSpace() {
        return lineSpace;
    }
}
