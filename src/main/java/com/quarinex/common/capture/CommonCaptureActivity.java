/*
 * Runs a barcode scan screen on top of CaptureActivity, with a torch toggle, manual barcode entry
 * and a switch between two scan modes. The camera only starts once camera permission is granted.
 * surfaceCreated either starts it straight away or requests permission, and
 * onRequestPermissionsResult then starts the preview using the stored SurfaceView's holder, or
 * closes the screen if permission is refused. RxJava subscriptions are collected in one
 * CompositeDisposable and disposed when the activity is destroyed.
 */
package com.quarinex.common.capture;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quarinex.scan.zxing.activity.CaptureActivity;
import com.daldenia.component.R;

import toast.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import statusbar.StatusBarHelper;

public class CommonCaptureActivity extends CaptureActivity {
    /**
     * Request code that onRequestPermissionsResult matches to the camera permission request.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 3;
    public TextView titleTv;
    public TextView lightTv;
    public EditText barcodeEt;
    public View spaceLeft;
    public View spaceRight;
    public TextView okTv;
    public TextView changeTv;
    public TextView changeScanTv;
    public ImageView cleanIv;
    public boolean isChangeScan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBar(this, findViewById(R.id.titlebar), android.R.color.transparent, 255, true);
        titleTv = findViewById(R.id.title);
        lightTv = findViewById(R.id.light_tv);
        lightTv.setOnClickListener(this);
        okTv = findViewById(R.id.ok_tv);
        changeTv = findViewById(R.id.change_tv);
        cleanIv = findViewById(R.id.clean_iv);
        changeScanTv = findViewById(R.id.change_scan_tv);
        changeScanTv.setOnClickListener(this);
        barcodeEt = findViewById(R.id.barcode_et);
        spaceLeft = findViewById(R.id.space_left);
        spaceRight = findViewById(R.id.space_right);
        barcodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The OK button is enabled only for text that is not blank after trimming, so "  "
                // keeps it disabled.
                if (s.toString().trim().length() > 0) {
                    okTv.setEnabled(true);
                } else {
                    okTv.setEnabled(false);
                }
                // The clear icon is hidden on every text change, whatever the text is.
                cleanIv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Stored so the permission result and onPause can reach the preview's holder outside
        // surfaceCreated.
        capturePreview = findViewById(R.id.capture_preview);
    }

    @Override
    public int getLayoutId() {
        return R.layout.scan_activity_scan;
    }

    @Override
    public int getTipsResId() {
        return R.string.scan_tips;
    }

    public CompositeDisposable disposables;

    public void addDisposable(Disposable disposable) {
        // A new composite is made when there is none or the old one has been disposed, since a
        // disposed CompositeDisposable disposes anything added to it at once.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * After this call, the next addDisposable creates a fresh composite.
     */
    public void disposeAll() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onDestroy() {
        disposeAll();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The torch branch returns without calling super.onClick. The other ids set the mode flag
        // first and then fall through to it.
        if (i == R.id.light_tv) {
            int resId;
            // The icon is set to match the torch state after the toggle.
            if (getCameraManager().isTorchOn()) {
                getCameraManager().closeTorch();
                resId = R.drawable.scan_icon_torch_off;

            } else {
                getCameraManager().openTorch();
                resId = R.drawable.scan_icon_torch_on;
            }
            lightTv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            return;

        } else if (i == R.id.change_tv) {
            isChangeScan = false;

        } else if (i == R.id.change_scan_tv) {
            isChangeScan = true;
        }
        super.onClick(v);
    }

    public boolean permissionRequested = false;
    public SurfaceView capturePreview;

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            // The toast is only shown when the system reports that a rationale should be shown,
            // and permission is requested either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.show(mContext, "拍照权限关闭，无法拍照");
            }
            // The request runs asynchronously, and the camera is started later in
            // onRequestPermissionsResult if it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            permissionRequested = true;
        } else {
            permissionRequested = false;
            // With permission already granted, the surface is handled by the base class as usual.
            super.surfaceCreated(surfaceHolder);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // An empty result array counts as a denial and closes the screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The first surfaceCreated call skipped the base class, so the camera is
                    // started here with the preview's own holder.
                    super.surfaceCreated(capturePreview.getHolder());
                } else {
                    // 未获得camera的权限，进行提示
                    ToastUtils.show(mContext, "拍照权限关闭，无法拍照");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // surfaceDestroyed is called explicitly only when this surface went through the permission
        // request path.
        if (permissionRequested) {
            surfaceDestroyed(capturePreview.getHolder());
        }
        // Only the icon is reset to the off image here; the torch itself is not switched off in
        // this method.
        lightTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.scan_icon_torch_off, 0, 0);
    }
}
