/*
 * Shows a QR code card for one user, with the user's avatar in the middle, and lets the user save
 * the card as an image. The caller passes uid, nickname and usertype through start(). initData
 * reads them and asks the presenter for the user. The presenter's answer arrives in showUser,
 * which fills the labels, stores the avatar URL and starts QrCodeBitmapTask. That task builds the
 * bitmap off the main thread and sets it on qrCodeView. A usertype of "1" switches the screen to
 * the consultant layout, which has its own background, save button and top margin.
 */
package com.quarinex.kidim.base.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.chat.ChatSdk;

import app.chat.store.ChatUser;

import storage.BitmapLoader;

import chat.presenter.GroupMemberPresenter;
import chat.presenter.GroupMemberView;

import density.DensityUtil;
import app.device.ToastUtils;

import util.QrCodeUtil;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.FutureTarget;

public class KWIMIndividualQRCodeActivity extends BaseActivity implements GroupMemberView, View.OnClickListener {

    public GroupMemberPresenter presenter;
    public TitleBarLayout titleBarLayout;
    public LinearLayout qrCodeLayout;
    public ImageView qrCodeView;
    public String userId;
    public String nickname;
    public String userType;
    public String avatarUrl;
    public TypeFaceTextView nameView;
    public TypeFaceTextView identityView;
    public QrCodeBitmapTask qrCodeTask;
    public Button saveButton;
    public Button saveConsultantButton;
    public RelativeLayout individualBgLayout;

    /**
     * Passed unchanged to QrCodeUtil.createQrCode together with the card URL and the avatar.
     */
    public final int qrCodeSize = 30;

    /**
     * A null or missing usertype counts as not a consultant, because TextUtils.equals compares
     * null safely.
     */
    private boolean isConsultantUser() {
        return TextUtils.equals("1", userType);
    }

    /**
     * The extra keys used here must match the ones initData reads back.
     */
    public static void start(Context context, String uid, String nickname, String usertype) {
        Intent intent = new Intent(context, KWIMIndividualQRCodeActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", nickname);
        intent.putExtra("usertype", usertype);
        context.startActivity(intent);
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void showUser(ChatUser user) {
        hideLoading();
        if (user != null) {
            // Consultants always get the identity-card title. Other users get the nickname passed
            // in, or the loaded nickname when none was passed.
            titleBarLayout.setTitle(isConsultantUser() ? getString(R.string.im_individual_identity_card) : TextUtils.isEmpty(nickname) ? user.nickName : nickname);
            nameView.setText(TextUtils.isEmpty(nickname) ? user.nickName : nickname);
            identityView.setText(getString(R.string.im_parenting_consultant));
            // avatarUrl must be set before the task starts, because doInBackground reads this
            // field.
            avatarUrl = user.headUrl;
            qrCodeTask = new QrCodeBitmapTask();
            // Runs on the shared thread pool, so it does not wait behind other AsyncTasks on the
            // default serial executor.
            qrCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showMessage(this, error);
        }
    }

    public void onDataReady(Bundle data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("uid");
            nickname = intent.getStringExtra("nickname");
            userType = intent.getStringExtra("usertype");
            // When no uid is passed, the card shows the signed-in SDK user.
            if (TextUtils.isEmpty(userId)) {
                userId = ChatSdk.getInstance().getUserId();
            }
            presenter.loadUserInfo(userId);
            hideLoading();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_individual_qrcode;
    }

    @Override
    public void initView(View v) {
        titleBarLayout = findViewById(R.id.tbl_kidim_top);
        titleBarLayout.setLeftIcon(R.drawable.icon_back);
        titleBarLayout.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        qrCodeLayout = findViewById(R.id.ll_kidim_individual_qrcode);
        qrCodeView = findViewById(R.id.iv_kidim_qrcode);
        nameView = findViewById(R.id.tftv_kidim_individual_name);
        identityView = findViewById(R.id.tftv_kidim_individual_identity);
        saveButton = findViewById(R.id.btn_kidim_savepic);
        saveButton.setOnClickListener(this);
        saveConsultantButton = findViewById(R.id.btn_kidim_save_consultant_pic);
        saveConsultantButton.setOnClickListener(this);

        individualBgLayout = findViewById(R.id.rl_kidim_individual_bg);
        // Relies on userType having been read from the intent already. If it had not, the
        // non-consultant layout would be chosen here.
        individualBgLayout.setVisibility(isConsultantUser() ? View.VISIBLE : View.GONE);
        saveConsultantButton.setVisibility(isConsultantUser() ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(isConsultantUser() ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qrCodeLayout.getLayoutParams();
        if (params != null) {
            // Consultants get a 20dp top margin above the code area, and everyone else gets 50dp.
            params.topMargin = DensityUtil.dpToPx(this, isConsultantUser() ? 20.0F : 50.0F);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_kidim_savepic || view.getId() == R.id.btn_kidim_save_consultant_pic) {
            // Captures the whole code layout, including the name and identity labels, not just the
            // QR image.
            Bitmap bitmap = QrCodeUtil.captureView(findViewById(R.id.ll_kidim_individual_qrcode));
            BitmapLoader.saveBitmap(this, bitmap, new BitmapLoader.SaveCallback() {
                @Override
                public void onSuccess(String msg) {
                    ToastUtils.showMessage(
                            KWIMIndividualQRCodeActivity.this,
                            String.format(getString(R.string.im_save_pic_position), msg));
                }

                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.showMessage(
                            KWIMIndividualQRCodeActivity.this,
                            getString(R.string.im_save_pic_failure));
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate, so it is already set when
        // initData calls loadUserInfo.
        presenter = new GroupMemberPresenter();
        presenter.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrCodeTask != null && !qrCodeTask.isCancelled()) {
            // Cancelling with interruption can break the blocking avatar fetch. A cancelled
            // AsyncTask never calls onPostExecute, so the destroyed view is not touched.
            qrCodeTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.base.user.activity.KWIMIndividualQRCodeActivity",
                "com.quarinex.kidim.base.user.activity.KWIMIndividualQRCodeActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    public class QrCodeBitmapTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(String... strings) {

            Bitmap bitmap = null;
            FutureTarget<Bitmap> future = null;
            try {

                Bitmap avatarBitmap = null;
                if (TextUtils.isEmpty(avatarUrl)) {
                    // With no avatar URL, the bundled circular logo is used as the center image
                    // instead.
                    avatarBitmap = BitmapFactory.decodeResource(KWIMIndividualQRCodeActivity.this.getResources(), R.drawable.im_head_logo_circle);
                } else {
                    future = Glide.with(KWIMIndividualQRCodeActivity.this)
                            .load(avatarUrl)
                            .asBitmap()
                            .into(DensityUtil.dpToPx(KWIMIndividualQRCodeActivity.this, 40.0F), DensityUtil.dpToPx(KWIMIndividualQRCodeActivity.this, 40.0F));
                    // Glide loads the avatar at 40dp by 40dp, and get() blocks until the bitmap is
                    // ready or fails.
                    avatarBitmap = future.get();
                }

                // The userType parameter is added to the URL only when a usertype was passed.
                // Without one, the URL carries only the user id.
                String url = !TextUtils.isEmpty(userType) ?
                        String.format("https://community.example/bbs/user/%s?cmd=usercard&userid=%s&userType=%s&needquery=true"
                                , userId, userId, userType) : String.format("https://community.example/bbs/user/%s?cmd=usercard&userid=%s&needquery=true"
                        , userId, userId);
                bitmap = QrCodeUtil.createQrCode(url, avatarBitmap, qrCodeSize);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (future != null) {
                    // Clearing the target releases Glide's request and bitmap whether encoding
                    // succeeded or not.
                    future.clear();
                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                qrCodeView.setImageBitmap(bitmap);
            }
        }
    }
}
