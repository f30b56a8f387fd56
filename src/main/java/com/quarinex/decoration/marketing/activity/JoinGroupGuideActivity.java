/*
 * Lets the user set a group title and upload a group QR code, then sends both back in one
 * InviteData. That object is read once in onCreate, and every later step edits the same instance:
 * the upload callback stores the picture's web URL, showQr reads it, and save copies the trimmed
 * title in before posting. BatchImageUtils does the picking, gets the activity's results forwarded
 * to it, and is released on destroy.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.marketing.event.SaveInviteDataEvent;
import com.quarinex.decoration.marketing.model.InviteData;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;

import app.event.EventBusHelper;
import route.Route;
import statusbar.StatusBarHelper;
import com.bumptech.glide.Glide;
import titlebar.TitleBarHelper;

/**
 * 邀请入群: the group buyers are invited into, opened by the promotion screens with "invite_data"
 * (the InviteData so far, may be absent). The group's QR code is picked and uploaded; 保存 posts a
 * SaveInviteDataEvent, which the promotion screen waits for.
 */
@Route(path = "join_group_guide")
public class JoinGroupGuideActivity extends BSBaseActivity implements BatchImageUtils.BatchImageCallback {

    @BindView(R2.id.tbl_title)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.et_group_title)
    public EditText etGroupTitle;
    @BindView(R2.id.iv_qr)
    public ImageView ivQr;
    @BindView(R2.id.tv_upload_qr)
    public TextView tvUploadQr;
    @BindView(R2.id.tv_save)
    public TextView tvSave;

    /**
     * The single InviteData this screen edits. It is never null once onCreate has run.
     */
    public InviteData inviteData;
    public BatchImageUtils batchImageUtils;

    @Override
    public ExBasePresenter createPresenter() {
        // The screen runs without a presenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_join_group_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "邀请入群", null, true);
        // The activity, which implements BatchImageCallback, is passed for all three arguments.
        // init runs before any pick can be started.
        batchImageUtils = new BatchImageUtils(this, this, this);
        batchImageUtils.init();
        inviteData = getIntent().getParcelableExtra("invite_data");
        // Without the extra, the screen starts from an empty InviteData, so the getters below have
        // an object to read.
        if (inviteData == null) {
            inviteData = new InviteData();
        }
        etGroupTitle.setText(inviteData.getTitle());
        showQr();
        tvUploadQr.setOnClickListener(v -> batchImageUtils.pick());
        tvSave.setOnClickListener(v -> {
            // A QR URL is required before saving, but the title may be empty. The title is
            // trimmed, so "  abc " is saved as "abc".
            if (TextUtils.isEmpty(inviteData.getQr_url())) {
                showToast("请上传群二维码");
                return;
            }
            inviteData.setTitle(etGroupTitle.getText().toString().trim());
            SaveInviteDataEvent event = new SaveInviteDataEvent();
            event.setRecommendData(inviteData);
            EventBusHelper.post(event);
            closeView();
        });
    }

    /**
     * Acts only when a URL is set: the button switches to the change wording, and Glide loads the
     * URL into ivQr, showing the default icon until it loads. With no URL, the initial text and
     * image stay.
     */
    private void showQr() {
        if (!TextUtils.isEmpty(inviteData.getQr_url())) {
            tvUploadQr.setText("更换群二维码");
            Glide.with(context).load(inviteData.getQr_url()).placeholder(R.drawable.ls_default_icon).into(ivQr);
        }
    }

    @Override
    public void onPicUploaded(BBSSharePicEntry entry) {
        // Each upload replaces the previous URL, so the last uploaded picture is the one saved.
        inviteData.setQr_url(entry.picWebUrl);
        showQr();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the picker's result reaches BatchImageUtils.
        batchImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets BatchImageUtils free whatever it holds once the activity is gone.
        batchImageUtils.release();
    }
}
