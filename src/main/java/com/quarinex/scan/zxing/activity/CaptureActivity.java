package com.quarinex.scan.zxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.quarinex.common.function.event.LSScanToH5Event;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.scan.zxing.camera.CameraManager;
import com.daldenia.component.R;

import app.event.EventBusHelper;

/**
 * The scanner screen. Its camera preview runs on the "capture_preview" surface; a code can also be
 * typed into "barcode_et" and sent with "ok_tv" ("change_tv" switches to typing, "change_scan_tv"
 * back to scanning). A result is posted as an {@link LSScanToH5Event} carrying the
 * "callbackName" the opener passed, and the screen closes.
 */
public abstract class CaptureActivity extends KidBaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    public static final String KEY_CALLBACK_NAME = "callbackName";

    public CameraManager cameraManager;
    /**
     * True while the code is typed in instead of scanned.
     */
    public boolean manualInput;

    public abstract int getLayoutId();

    /**
     * The hint shown while scanning.
     */
    public abstract int getTipsResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = new CameraManager(this);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        setTitle(getTipsResId());
        View preview = findViewById(R.id.capture_preview);
        if (preview instanceof SurfaceView) {
            ((SurfaceView) preview).getHolder().addCallback(this);
        }
        for (int id : new int[]{R.id.ok_tv, R.id.change_tv}) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_tv) {
            TextView input = findViewById(R.id.barcode_et);
            if (input != null && !TextUtils.isEmpty(input.getText().toString().trim())) {
                handleDecode(input.getText().toString().trim());
            }
        } else if (id == R.id.change_tv) {
            manualInput = true;
        } else if (id == R.id.change_scan_tv) {
            manualInput = false;
        }
    }

    /**
     * Hands a scanned or typed code to the screen that opened the scanner, and closes.
     */
    public void handleDecode(String result) {
        String callbackName = getIntent() != null ? getIntent().getStringExtra(KEY_CALLBACK_NAME) : null;
        EventBusHelper.post(new LSScanToH5Event(callbackName, result));
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraManager.openDriver(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraManager.closeDriver();
    }
}
