package com.quarinex.scan.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

/**
 * The scanner's camera. The camera is a device this build does not drive: the preview and the
 * torch only keep their state, and no frame is ever decoded, so results come from the manual
 * entry.
 */
public class CameraManager {

    public final Context context;
    public SurfaceHolder surfaceHolder;
    public boolean torchOn;

    public CameraManager(Context context) {
        this.context = context;
    }

    public void openDriver(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void closeDriver() {
        closeTorch();
        surfaceHolder = null;
    }

    public boolean isOpen() {
        return surfaceHolder != null;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void openTorch() {
        torchOn = true;
    }

    public void closeTorch() {
        torchOn = false;
    }
}
