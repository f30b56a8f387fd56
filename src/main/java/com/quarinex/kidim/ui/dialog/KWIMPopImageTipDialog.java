/*
 * Shows a closable image popup: newInstance stores an image URL and a jump URL in the argument
 * bundle, and onViewCreated reads them back to load the image and to open the jump URL through
 * UserCardHelper when the image is tapped. The close button dismisses it, a touch outside cancels
 * it, and onPause dismisses it too.
 */
package com.quarinex.kidim.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.kidim.R;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

public class KWIMPopImageTipDialog extends KidDialogFragment {

    public static final String IMAGE_URL_KEY = "imageUrl";
    public static final String JUMP_URL_KEY = "jumpUrl";

    public static KWIMPopImageTipDialog newInstance(String imageUrl, String jumpUrl) {
        KWIMPopImageTipDialog fragment = new KWIMPopImageTipDialog();

        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL_KEY, imageUrl);
        bundle.putString(JUMP_URL_KEY, jumpUrl);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Becomes true once the image has been tapped; nothing in this class resets it.
     */
    public boolean clicked = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, for the frameless
        // bottom theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_image_tip_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle data = getArguments();
        // Without arguments no image is loaded and no tap handler is set, but the close button
        // still works.
        if (null != data) {
            String imageUrl = data.getString(IMAGE_URL_KEY);
            final String jumpUrl = data.getString(JUMP_URL_KEY);

            ImageView imageView = view.findViewById(R.id.imageIv);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserCardHelper.openUrl(getActivity(), jumpUrl);
                    // The popup stays open after the URL is opened; it closes when the fragment
                    // pauses.
                    clicked = true;
                }
            });
            ImageLoadHelper.loadImage(imageView, imageUrl);
        }

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        // Dismissing on every pause means the popup never survives leaving the screen and coming
        // back.
        dismiss();
        super.onPause();
    }
}
