/*
 * Shows a user's profile card with a QR code and lets the card be saved as an image. start puts
 * uid, nickname and usertype into the intent. initData reads them and asks the attached
 * ChatUserPresenter for the user, and showUserInfo then fills in the name and title and launches
 * QrCodeTask. The task loads the avatar off the main thread, encodes a profile link together with
 * it into a QR bitmap, and sets that bitmap on the image view in onPostExecute. A usertype of "1"
 * changes the layout, the title and which save button is shown, and either save button writes a
 * snapshot of the QR container to a file through BitmapLoader.
 */
package com.quarinex.bbkf.base.user.activity;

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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.base.BaseActivity;
import com.quarinex.bbkf.ui.view.TitleBarLayout;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.monitor.Monitor;

import app.contact.ContactUser;
import app.util.ScreenUtils2;
import app.util.ToastUtils;

import storage.BitmapLoader;

import chat.presenter2.ChatUserPresenter;
import chat.presenter2.ChatUserView;

import com.bumptech.glide.request.FutureTarget;

import image.BitmapUtil;

import com.bumptech.glide.Glide;

import app.chat5.ChatManager;

public class KWIMIndividualQRCodeActivity extends BaseActivity implements ChatUserView, View.OnClickListener {

    public TitleBarLayout titleBar;//自定义头部
    public LinearLayout qrCodeContainer;
    public ImageView qrCodeImage;
    public TypeFaceTextView nameView;
    public TypeFaceTextView identityView;
    public Button saveButton;
    public Button saveConsultantButton;
    public RelativeLayout individualBg;//个人卡片背景

    public ChatUserPresenter presenter;
    /**
     * Set on the main thread in showUserInfo just before the task starts, then read by QrCodeTask
     * on a pool thread; when it is empty the bundled round logo is used instead.
     */
    public String avatarUrl;
    public String uid;
    public String userType;
    public String nickname;
    /**
     * The same fixed value goes to BitmapUtil.createQrCode for every code drawn on this screen.
     */
    public final int qrCodeSize = 30;
    /**
     * Holds only the most recently started task, and that is the one onDestroy cancels.
     */
    public QrCodeTask qrCodeTask;

    /**
     * Only the exact string "1" counts as the individual identity; a null, empty or any other
     * usertype extra gets the default layout.
     */
    private boolean isIndividualIdentity() {
        return TextUtils.equals("1", userType);
    }

    /**
     * These extra keys must match the ones initData reads back.
     */
    public static void start(Context context, String uid, String nickname, String usertype) {
        Intent intent = new Intent(context, KWIMIndividualQRCodeActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", nickname);
        intent.putExtra("usertype", usertype);
        context.startActivity(intent);
    }

    @Override
    public void showSessionState(boolean success) {

    }

    @Override
    public void showErrorMessage(String errMsg) {
        // Null or empty messages are dropped so no blank toast appears.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToast(this, errMsg);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            uid = intent.getStringExtra("uid");
            nickname = intent.getStringExtra("nickname");
            userType = intent.getStringExtra("usertype");
            // A missing or empty uid extra falls back to the signed-in chat user, so start can be
            // called with a null uid to show the current user's own card.
            if (TextUtils.isEmpty(uid)) {
                uid = ChatManager.getInstance().getUserId();
            }
            // The presenter was attached with this activity as its view, so the result is expected
            // back through showUserInfo.
            presenter.queryChatUser(uid);
            hideLoading();
        }
    }

    @Override
    public void bindData(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_kidim_activity_individual_qrcode;
    }

    @Override
    public void initView(View view) {
        titleBar = (TitleBarLayout) findViewById(R.id.tbl_kidim_top);
        titleBar.setIconResource(R.drawable.icon_back);
        titleBar.setIconClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        qrCodeContainer = (LinearLayout) findViewById(R.id.ll_kidim_individual_qrcode);
        qrCodeImage = (ImageView) findViewById(R.id.iv_kidim_qrcode);
        nameView = (TypeFaceTextView) findViewById(R.id.tftv_kidim_individual_name);
        identityView = (TypeFaceTextView) findViewById(R.id.tftv_kidim_individual_identity);
        saveButton = (Button) findViewById(R.id.btn_kidim_savepic);
        saveButton.setOnClickListener(this);
        saveConsultantButton = (Button) findViewById(R.id.btn_kidim_save_consultant_pic);
        saveConsultantButton.setOnClickListener(this);
        individualBg = (RelativeLayout) findViewById(R.id.rl_kidim_individual_bg);
        // The individual identity shows the card background and the consultant save button and
        // hides the plain save button; any other type gets the reverse.
        individualBg.setVisibility(isIndividualIdentity() ? View.VISIBLE : View.GONE);
        saveConsultantButton.setVisibility(isIndividualIdentity() ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(isIndividualIdentity() ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qrCodeContainer.getLayoutParams();
        if (layoutParams != null) {
            // The top margin is 20 dp when the card background is shown and 50 dp otherwise; if
            // the container has no layout params, the margin from the XML stays.
            layoutParams.topMargin = ScreenUtils2.dpToPx(this, isIndividualIdentity() ? 20.0F : 50.0F);
        }
    }

    @Override
    public void onClick(View v) {
        // Both save buttons share one path, because only one of them is visible at a time.
        if (v.getId() == R.id.btn_kidim_savepic || v.getId() == R.id.btn_kidim_save_consultant_pic) {
            // The container is drawn into a bitmap as it currently looks, so saving before
            // QrCodeTask finishes captures it without the generated code.
            Bitmap bitmap = BitmapUtil.getViewBitmap(findViewById(R.id.ll_kidim_individual_qrcode));
            BitmapLoader.saveBitmap(this, bitmap, new BitmapLoader.SaveCallback() {
                @Override
                public void onSaveSuccess(String saveFileName) {
                    // The saved file name is substituted into the format resource for the success
                    // toast.
                    app.util.ToastUtils.showToast(KWIMIndividualQRCodeActivity.this, String.format(getString(R.string.im_save_pic_position), saveFileName));
                }

                @Override
                public void onSaveFailed(Throwable e) {
                    app.util.ToastUtils.showToast(KWIMIndividualQRCodeActivity.this, getString(R.string.im_save_pic_failure));
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is built and attached before super.onCreate so that it is not null if the
        // base class runs initData during that call.
        presenter = new ChatUserPresenter();
        presenter.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt breaks a pending Glide wait in doInBackground and stops
        // onPostExecute from touching views after destroy.
        if (qrCodeTask != null && !qrCodeTask.isCancelled()) {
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
        // The referring page URL comes from the key_refer_url extra; it is null when that extra is
        // absent or there is no intent.
        String pageUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.base.user.activity.KWIMIndividualQRCodeActivity",
                "com.quarinex.bbkf.base.user.activity.KWIMIndividualQRCodeActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, pageUrl);
    }

    @Override
    public void showUserInfo(ContactUser user) {
        hideLoading();
        if (user != null) {
            // The title is the identity-card string for the individual type; otherwise it is the
            // nickname extra if that is non-empty, else the user's nickName. The name view uses
            // the same nickname fallback.
            titleBar.setTitle(isIndividualIdentity() ? getString(R.string.im_individual_identity_card) : TextUtils.isEmpty(nickname) ? user.nickName : nickname);
            nameView.setText(TextUtils.isEmpty(nickname) ? user.nickName : nickname);
            identityView.setText(getString(R.string.im_parenting_consultant));
            avatarUrl = user.headUrl;
            qrCodeTask = new QrCodeTask();
            // Runs on the shared thread pool rather than the default serial executor, so a slow
            // avatar download does not hold up other AsyncTasks.
            qrCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public class QrCodeTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap avatarBitmap = null;
            FutureTarget<Bitmap> future = null;
            Bitmap qrCodeBitmap = null;
            try {
                // An empty or null avatarUrl uses the bundled circle logo, so createQrCode still
                // receives an avatar bitmap on this branch.
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.im_head_logo_circle);
                } else {
                    // A blocking Glide request sized 40 dp on each side; future.get waits on this
                    // pool thread, not on the main thread.
                    future = Glide.with(KWIMIndividualQRCodeActivity.this).load(avatarUrl).asBitmap().into(ScreenUtils2.dpToPx(KWIMIndividualQRCodeActivity.this, 40.0F), ScreenUtils2.dpToPx(KWIMIndividualQRCodeActivity.this, 40.0F));
                    avatarBitmap = future.get();
                }

                // The userType parameter is added only when the extra is non-empty. For uid "42"
                // and type "1", "42" fills two slots and "1" the third; with no type, only the two
                // uid slots are filled.
                qrCodeBitmap = BitmapUtil.createQrCode(!TextUtils.isEmpty(userType) ? String.format("https://community.example/bbs/user/%s?cmd=usercard&userid=%s&userType=%s&needquery=true", uid, uid, userType) : String.format("https://community.example/bbs/user/%s?cmd=usercard&userid=%s&needquery=true", uid, uid), avatarBitmap, qrCodeSize);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Clearing the target releases the Glide request even when get threw.
                if (future != null) {
                    future.clear();
                }
            }
            return qrCodeBitmap;
        }

        @Override
        public void onPostExecute(Bitmap qrCodeBitmap) {
            // A null result skips the update rather than blanking the image.
            if (qrCodeBitmap != null) {
                qrCodeImage.setImageBitmap(qrCodeBitmap);
            }
        }

    }
}
