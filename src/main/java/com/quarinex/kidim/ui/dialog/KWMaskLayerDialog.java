/*
 * Shows a screen-wide, bottom-anchored overlay holding a guide image and forwards taps on that
 * image to a MaskLayerClickListener the caller sets. onCreateDialog applies width, gravity and
 * dialogHeight as it stands, which is 0 on first creation; onStart then sets dialogHeight to the
 * screen height and resizes the window to the full screen.
 */
package com.quarinex.kidim.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.kidim.R;

import app.device.ScreenMetrics;

public class KWMaskLayerDialog extends KidDialogFragment {
    public ImageView guideImage;
    /**
     * Window height in pixels; onStart overwrites it with the screen height.
     */
    public int dialogHeight = 0;
    public MaskLayerClickListener clickListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Mask_Dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width =  ScreenMetrics.getScreenWidth(getContext());
        attributes.height = dialogHeight;
        attributes.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        // Together with the line above, the overlay can be closed by an outside touch or the back
        // key.
        setCancelable(true);
        // Pushes the edited attributes to the window so the width, height and gravity take effect.
        dialog.onWindowAttributesChanged(attributes);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.kidim_dialog_mask_layer, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateDialog, so this is where the full-screen height takes effect.
        dialogHeight = ScreenMetrics.getScreenHeight(getContext());
        Dialog dialog = getDialog();
        if (dialog!=null){
            dialog.getWindow().setLayout(ScreenMetrics.getScreenWidth(getContext()), dialogHeight);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideImage = view.findViewById(R.id.iv_kidim_guide);
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are ignored, and a tap never dismisses the overlay
                // itself.
                if (clickListener!=null){
                    clickListener.onMaskClick();
                }
            }
        });
    }
    public MaskLayerClickListener getMaskLayerDialogClickListener(){
        return this.clickListener;
    }
    public void setMaskLayerDialogClickListener(MaskLayerClickListener listener){
        this.clickListener = listener;
    }
    public interface MaskLayerClickListener{
        void onMaskClick();
    }
}
