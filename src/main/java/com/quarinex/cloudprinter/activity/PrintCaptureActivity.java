package com.quarinex.cloudprinter.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarinex.common.capture.CommonCaptureActivity;

import route.Route;

/**
 * The scanner that the cloud-printer settings open for a result: the printer's code, scanned or
 * typed, goes back as "print_name".
 */
@Route(path = "printscan")
public class PrintCaptureActivity extends CommonCaptureActivity {

    @Override
    public void handleDecode(String result) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("print_name", result));
        finish();
    }
}
