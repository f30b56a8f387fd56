/*
 * Lists WIDTHS as rows labelled "58mm" and "80mm". A tap stores the tapped width, resets
 * PrinterFactory's text width and closes the screen.
 */
package com.quarinex.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import storage.SpUtils;

import printer.hardware.PrinterFactory;

/**
 * Picks the ticket printer's paper width (58 or 80 mm). The choice is saved as
 * "printer_paper_width", which PrinterFactory.getTextWidth reads, and the screen closes.
 */
public class LSPrinterPaperWidthActivity extends Activity {

    /**
     * The row position indexes straight into this array, so the labels and the saved values always
     * stay aligned.
     */
    public static final int[] WIDTHS = {58, 80};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("打印纸宽度");
        String[] labels = new String[WIDTHS.length];
        for (int i = 0; i < WIDTHS.length; i++) {
            labels[i] = WIDTHS[i] + "mm";
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SpUtils.putInt("printer_paper_width", WIDTHS[position]);
            // Runs after putInt, so the stored value is already the new width when PrinterFactory
            // resets.
            PrinterFactory.resetTextWidth();
            finish();
        });
        setContentView(listView);
    }
}
