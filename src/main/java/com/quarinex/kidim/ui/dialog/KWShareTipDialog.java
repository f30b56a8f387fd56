/*
 * Shows a centered share confirmation dialog built from a fragment arguments Bundle: an avatar
 * icon, a title, a name, and either a picture (optionally a video cover) or a text body that may
 * open a link. onCreateDialog sets up the window, onCreateView inflates the screen-wide layout,
 * and onViewCreated reads the arguments and binds the views. The cancel area just dismisses. The
 * confirm area calls the OnShareOkListener set through setKwimShareDelegate and then dismisses, so
 * the delegate should be in place before the user can tap confirm.
 */
package com.quarinex.kidim.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.quarinex.kidim.R;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;

import java.util.ArrayList;

import image.ImageSize;
import image.SimpleImageListener;

import app.chat.util.AlbumHelper;
import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

public class KWShareTipDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Receives the confirm callback and can also be set through setKwimShareDelegate; while it is
     * null, tapping the confirm area neither calls anything nor closes the dialog.
     */
    public OnShareOkListener shareDelegate;

    @Override
    public void onClick(View v) {
        // Both clickable areas share this handler, and the view id picks the action.
        if (v == null) return;
        if (v.getId() == R.id.imShareCancelRl) {
            // dismissAllowingStateLoss closes the dialog even after the host's state has been
            // saved, where dismiss would throw.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.imShareOklRl && shareDelegate != null) {
            // The delegate runs before the dismiss call, while the fragment is still attached.
            shareDelegate.onConfirm();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(params);
        // Touches outside do not close the dialog, which leaves the two button areas as the
        // intended ways out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's own layout params are not applied;
        // the minimum width set below governs its size instead.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.im_share_dialog, null, false);
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        /**
         * 设置Dialog的宽度最大是充满屏幕
         */
        view.setMinimumWidth(width);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ImageView shareIcon = view.findViewById(R.id.imShareIv);
        TextView shareTitle = view.findViewById(R.id.imShareTitleTv);
        TextView shareName = view.findViewById(R.id.imShareName);
        TextView shareConent = view.findViewById(R.id.imShareContent);
        final RelativeLayout sharePicRl = view.findViewById(R.id.picRL);
        ImageView sharePic = view.findViewById(R.id.sharePicIV);
        ImageView sharePlayIv = view.findViewById(R.id.sharePlayIV);

        // getArguments() must be non-null and must carry these keys, or this method throws; a
        // missing string key yields null, which the isEmpty checks below treat as absent.
        String title = getArguments().getString("im_share_dialog_title");
        String icon = getArguments().getString("im_share_dialog_icon");
        String name = getArguments().getString("im_share_dialog_name");
        String content = getArguments().getString("im_share_dialog_content");
        final String pic = getArguments().getString("im_share_dialog_pic");
        final String link = getArguments().getString("im_share_dialog_link");
        String vedio = getArguments().getString("im_share_dialog_vedio");
        // Picture preview stays on unless the caller explicitly passes false.
        boolean pre = getArguments().getBoolean("im_share_dialog_pre", true);
        View cancleRl = view.findViewById(R.id.imShareCancelRl);
        View okTv = view.findViewById(R.id.imShareOklRl);
        cancleRl.setOnClickListener(this);
        okTv.setOnClickListener(this);
        final String sceneType = getArguments().getString("im_share_dialog_scene_type");
        // The listener puts a placeholder into the icon when loading starts, when loading is
        // cancelled, and when loading completes without a bitmap; sceneType "15" selects the
        // group-chat drawable and any other value selects the round head logo.
        SimpleImageListener imageListener = new SimpleImageListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (TextUtils.equals(sceneType, "15")) {
                    shareIcon.setImageResource(R.drawable.im_groupchat_icon);
                } else {
                    shareIcon.setImageResource(R.drawable.im_head_logo_circle);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (null == loadedImage) {
                    if (TextUtils.equals(sceneType, "15")) {
                        shareIcon.setImageResource(R.drawable.im_groupchat_icon);
                    } else {
                        shareIcon.setImageResource(R.drawable.im_head_logo_circle);
                    }
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (TextUtils.equals(sceneType, "15")) {
                    shareIcon.setImageResource(R.drawable.im_groupchat_icon);
                } else {
                    shareIcon.setImageResource(R.drawable.im_head_logo_circle);
                }
            }
        };
        ImageLoadHelper.loadImageWithCallback(shareIcon, icon, ImageSize.SMALL, 0, imageListener);
        // Title and name are set only when non-empty; otherwise the layout keeps its own text.
        if (!TextUtils.isEmpty(title)) {
            shareTitle.setText(title);
        }
        if (!TextUtils.isEmpty(name)) {
            shareName.setText(name);
        }
        // A non-empty picture URL switches to the media layout and hides the text body; when no
        // picture is given, the video URL is ignored entirely.
        if (!TextUtils.isEmpty(pic)) {
            sharePicRl.setVisibility(View.VISIBLE);
            shareConent.setVisibility(View.GONE);

            sharePic.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadImageWithDefaultSize(sharePic, pic);
            // type 0 marks an image and 1 a video. With pic a.jpg and vedio v.mp4, this gives type
            // 1, preview URL v.mp4, cover a.jpg and a visible play icon; with no vedio, the
            // preview opens a.jpg itself as type 0.
            int type = 0;
            String bigImageUrl = pic;
            if (!TextUtils.isEmpty(vedio)) {
                type = 1;
                bigImageUrl = vedio;
                sharePlayIv.setVisibility(View.VISIBLE);
            }
            if (pre) {
                // These are copied into final locals so the click listener can capture them.
                final int finalType = type;
                final String finalUrl = bigImageUrl;
                sharePicRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview gets a one-item list opened at index 0, with pic as its
                        // screenshot.
                        ArrayList<ProductImageOrVideoModel> imgList = new ArrayList<>();
                        ProductImageOrVideoModel quesImg = new ProductImageOrVideoModel();
                        quesImg.setType(finalType);
                        quesImg.setScreenShotUrl(pic);
                        quesImg.setUrl(finalUrl);
                        imgList.add(quesImg);
                        AlbumHelper.openImagePreview(getActivity(), 0, imgList);
                    }
                });
            }
        } else {
            sharePicRl.setVisibility(View.GONE);
            shareConent.setVisibility(View.VISIBLE);
            shareConent.setText(content);
            // The text body becomes clickable only when a link is given.
            if (!TextUtils.isEmpty(link)) {
                shareConent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCardHelper.openUrl(getActivity(), link);
                    }
                });
            }
        }
    }

    /**
     * Replaces any earlier delegate, with the same effect as assigning shareDelegate directly.
     */
    public void setKwimShareDelegate(OnShareOkListener shareDelegate) {
        this.shareDelegate = shareDelegate;
    }

    /**
     * The caller implements this to act when the user confirms the share.
     */
    public interface OnShareOkListener {
        void onConfirm();
    }
}
