/*
 * Shows a frameless, bottom-themed popup with a remote image and a close button, where a tap on
 * the image opens a web URL. newInstance stores both URLs in the arguments bundle. onViewCreated
 * reads them back, loads the image and wires the two taps, and onPause dismisses the popup so it
 * does not stay up once the host leaves the screen.
 */
package com.quarinex.bbkf.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.bbkf.R;
import com.quarinex.component.dialog.KidDialogFragment;

import app.chat.helper.ImageHelper;
import app.chat.helper.UserCardHelper;

/**
 * im弹出消息框
 */
public class KWIMPopImageTipDialog extends KidDialogFragment {

    public static final String IMAGE_URL = "imageUrl";
    public static final String JUMP_URL = "jumpUrl";
    /**
     * Becomes true once the image is tapped and is never reset for this instance.
     */
    public boolean clicked = false;

    public static KWIMPopImageTipDialog newInstance(String imageUrl, String jumpUrl) {
        KWIMPopImageTipDialog fragment = new KWIMPopImageTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL, imageUrl);
        bundle.putString(JUMP_URL, jumpUrl);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the bottom dialog theme, set in onCreate so that it is in place
        // before onCreateDialog builds the dialog.
        setStyle(KidDialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);


        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbkf_im_image_tip_dialog, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, the image is neither loaded nor clickable, but the close button below
        // is still wired.
        if (null != bundle) {

            String imgUrl = bundle.getString(IMAGE_URL);
            final String jumpUrl = bundle.getString(JUMP_URL);

            ImageView base4ImageView = view.findViewById(R.id.imageIv);
            base4ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup stays open after the URL is opened; if that moves the host to the
                    // background, onPause then dismisses it.
                    UserCardHelper.openWebUrl(getActivity(), jumpUrl);
                    clicked = true;
                }
            });
            ImageHelper.loadImage(base4ImageView, imgUrl);
        }

        View closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    /**
     * Dismissing on every pause means the popup never survives leaving the screen, whatever caused
     * the pause.
     */
    @Override
    public void onPause() {
        dismiss();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
