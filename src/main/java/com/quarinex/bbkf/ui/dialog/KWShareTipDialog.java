/*
 * A centered confirmation dialog previews content before it is shared. It shows an icon, a title,
 * a name, and then either a picture or video thumbnail or a text body. All of this is built from
 * values in the fragment's argument Bundle. onViewCreated reads every argument, sends both buttons
 * to onClick, and chooses the picture branch or the text branch by whether a picture URL was
 * given. OK calls the ShareTipListener set through setKwimShareDelegate and then closes the
 * dialog; cancel only closes it. Arguments must be set before the view is created, because
 * onViewCreated reads getArguments() directly.
 */
package com.quarinex.bbkf.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quarinex.bbkf.R;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;

import chat.support.ImageLoadListener;
import chat.support.ThumbnailSize;

import java.util.ArrayList;

import app.chat.helper.MediaPickerLauncher;
import app.chat.helper.ImageHelper;
import app.chat.helper.UserCardHelper;

public class KWShareTipDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Public, and also set through setKwimShareDelegate. While it is null, tapping OK does nothing
     * and the dialog stays open.
     */
    public ShareTipListener delegate;

    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.imShareCancelRl) {
                // dismissAllowingStateLoss lets the dialog close without throwing
                // IllegalStateException if the host has already saved its state.
                dismissAllowingStateLoss();
            } else if (view.getId() == R.id.imShareOklRl) {
                // The listener runs before the dismiss, so it acts while the dialog is still
                // showing.
                if (null != delegate) {
                    delegate.onConfirm();

                    dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Only confirmation is reported; cancelling closes the dialog with no callback.
     */
    public interface ShareTipListener {
        void onConfirm();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The attributes are changed in place and then handed back through
        // onWindowAttributesChanged so the window applies the centered gravity.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);

        // Touches outside the dialog are ignored, so the user must close it with its buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, then given the screen width in pixels as its
        // minimum width, so it spans the full display even when its content is narrower.
        View view = inflater.inflate(R.layout.bbkf_im_share_dialog, null, false);
        view.setMinimumWidth(getActivity().getResources().getDisplayMetrics().widthPixels);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ImageView shareIcon = (ImageView) view.findViewById(R.id.imShareIv);
        TextView titleView = (TextView) view.findViewById(R.id.imShareTitleTv);
        TextView nameView = (TextView) view.findViewById(R.id.imShareName);
        TextView contentView = (TextView) view.findViewById(R.id.imShareContent);
        RelativeLayout picLayout = (RelativeLayout) view.findViewById(R.id.picRL);
        final ImageView picView = (ImageView) view.findViewById(R.id.sharePicIV);
        final ImageView playView = (ImageView) view.findViewById(R.id.sharePlayIV);

        // Every value is read from the arguments. The picture-preview flag read below defaults to
        // true when it is absent.
        String title = getArguments().getString("bbkf_share_dialog_title");
        String iconUrl = getArguments().getString("bbkf_share_dialog_icon");
        String name = getArguments().getString("bbkf_share_dialog_name");
        final String content = getArguments().getString("bbkf_share_dialog_content");
        final String picUrl = getArguments().getString("bbkf_share_dialog_pic");
        final String link = getArguments().getString("bbkf_share_dialog_link");
        final String video = getArguments().getString("bbkf_share_dialog_vedio");
        boolean showPic = getArguments().getBoolean("bbkf_share_dialog_pre", true);

        View cancelView = view.findViewById(R.id.imShareCancelRl);
        View okView = view.findViewById(R.id.imShareOklRl);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        // The scene type only chooses the fallback icon. The exact string "15" gets the group
        // drawable; any other value, including null, gets the circular logo.
        final String sceneType = getArguments().getString("bbkf_share_dialog_scene_type");

        // This listener only ever sets a fallback drawable. It sets it when loading starts, when
        // loading fails, and when loading completes with a null bitmap. A non-null bitmap is left
        // untouched here.
        ImageLoadListener imageLoadListener = new ImageLoadListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view) {
                if (TextUtils.equals(sceneType, "15")
                ) {
                    shareIcon.setImageResource(R.drawable.im_groupchat_icon);
                } else {
                    shareIcon.setImageResource(R.drawable.im_head_logo_circle);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    if (TextUtils.equals(sceneType, "15")
                    ) {
                        shareIcon.setImageResource(R.drawable.im_groupchat_icon);
                    } else {
                        shareIcon.setImageResource(R.drawable.im_head_logo_circle);
                    }
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (TextUtils.equals(sceneType, "15")
                ) {
                    shareIcon.setImageResource(R.drawable.im_groupchat_icon);
                } else {
                    shareIcon.setImageResource(R.drawable.im_head_logo_circle);
                }
            }
        };

        ImageHelper.loadImageCallback(shareIcon, iconUrl, ThumbnailSize.SMALL, 0, imageLoadListener);

        // Title and name are only overwritten when they are non-empty; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(name)){
            nameView.setText(name);
        }

        // In the picture branch the text body is hidden, so the content and link arguments have no
        // effect.
        if (!TextUtils.isEmpty(picUrl)) {
            picLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            picView.setVisibility(View.VISIBLE);
            ImageHelper.loadImageWithDefaults(picView, picUrl);
            // type 1 previews the video, type 0 the picture itself
            final int type;
            final String url;
            // A video URL adds the play badge, but the thumbnail is still picUrl. For example,
            // picUrl "a.jpg" with video "b.mp4" gives a preview model of type 1 with url "b.mp4"
            // and screenshot "a.jpg".
            if (!TextUtils.isEmpty(video)) {
                playView.setVisibility(View.VISIBLE);
                url = video;
                type = 1;
            } else {
                url = picUrl;
                type = 0;
            }
            // When the flag is false the thumbnail is still shown, but tapping it does nothing.
            if (showPic) {
                picLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview receives a one-item list and opens it at index 0.
                        ArrayList<ProductImageOrVideoModel> imageList = new ArrayList<>();
                        ProductImageOrVideoModel model = new ProductImageOrVideoModel();
                        model.setType(type);
                        model.setScreenShotUrl(picUrl);
                        model.setUrl(url);
                        imageList.add(model);

                        MediaPickerLauncher.openImagePreview(KWShareTipDialog.this.getActivity(), 0, imageList);
                    }
                });
            }
        } else {
            // In the text branch the content string is shown as is, even when it is null or empty.
            picLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
            // Without a link the text is not clickable; with one, a tap opens it as a web page.
            if (!TextUtils.isEmpty(link)) {
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCardHelper.openWebUrl(KWShareTipDialog.this.getActivity(),link);
                    }
                });
            }
        }
    }

    /**
     * Must be called before OK is tapped, or the confirmation is not reported and the dialog stays
     * open.
     */
    public void setKwimShareDelegate(ShareTipListener shareTipListener) {
        delegate = shareTipListener;
    }
}
