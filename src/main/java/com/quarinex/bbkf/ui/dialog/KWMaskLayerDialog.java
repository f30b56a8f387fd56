/*
 * Shows a full-screen, frameless overlay holding a guide image and forwards taps on that image to
 * a listener the caller sets. onCreateDialog sets the screen width, bottom gravity and
 * cancellation by outside touch or back. onStart then measures the screen height and resizes the
 * window to cover the whole screen.
 */
package com.quarinex.bbkf.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.bbkf.R;
import com.quarinex.component.dialog.KidDialogFragment;

import app.util.ScreenUtils;

/**
 * 遮罩层弹窗组件
 */
public class KWMaskLayerDialog extends KidDialogFragment {

    public OnMaskClickListener clickListener;
    public ImageView guideView;
    /**
     * Window height, 0 until onStart stores the screen height, so onCreateDialog applies 0 on
     * first creation and onStart supplies the real height.
     */
    public int maskHeight = 0;


    public OnMaskClickListener getMaskLayerDialogClickListener() {
        return clickListener;
    }

    public void setMaskLayerDialogClickListener(OnMaskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnMaskClickListener {
        /**
         * 弹窗点击事件
         */
        void onMaskClick();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(KidDialogFragment.STYLE_NO_FRAME, R.style.Mask_Dialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbkf_kidim_dialog_mask_layer, container, false);

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = ScreenUtils.getScreenWidth(getContext());
        wl.height = maskHeight;
        wl.gravity = Gravity.BOTTOM;
        //点击屏幕边缘取消
        dialog.setCanceledOnTouchOutside(true);
        //点击返回键返回
        setCancelable(true);

        // Notifies the window of the edited width, height and gravity so they take effect.
        dialog.onWindowAttributesChanged(wl);

        return dialog;
    }

    /**
     * Runs after onCreateDialog, so the full screen size set here replaces the height of 0 used
     * there.
     */
    @Override
    public void onStart() {
        super.onStart();
        maskHeight = ScreenUtils.getScreenHeight(getContext());
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()), maskHeight);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideView = view.findViewById(R.id.iv_kidim_guide);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the guide image do nothing; the dialog is not
                // dismissed here in either case.
                if (clickListener != null) {
                    clickListener.onMaskClick();
                }
            }
        });

    }
}
