/*
 * Shows one customer's profile for a chat: avatar, name, phone, level, source and terminal type.
 * The chat id, business key and pre-service URL come from intent extras. The presenter loads the
 * profile by chat id and calls back showCustomerInfo or onCustomerInfoError. The retry button
 * repeats the load. Once a profile has loaded, tapping the history row opens KfChatHistoryActivity
 * for that customer with the same keys.
 */
package com.quarinex.kidim.bi.kfb.activity;

import chatview.ChatPresenter;
import chatview.CustomerInfoView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.module.ChatCustomerInfoResponse;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.KidImLoadingView;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import image.LocalImageLoader;

public class KfCustomerInfoActivity extends BaseActivity implements CustomerInfoView,
        KidImLoadingView.OnRetryListener, View.OnClickListener {


    public ChatPresenter lifecyclePresenter;

    /**
     * These extra keys are written by launch and read by initParams; threadKey carries the
     * business key.
     */
    public static String chatIdKey = "chatid", threadKey = "thread", preKey = "pre";
    public String chatId, businessKey, preServiceUrl;
    public ChatCustomerInfoResponse.CustomerInfo customerInfo;

    public TitleBarLayout titleBarLayout;
    public ImageView avatarView;
    public TextView nickView, phoneView, levelView, sourceView, terminalView;
    public View detailView;
    public DisplayImageOptions imageOptions;

    public static void launch(Activity activity, String chatId, String businessKey, String preServiceUrl) {
        Intent intent = new Intent(activity, KfCustomerInfoActivity.class);
        intent.putExtra(chatIdKey, chatId);
        intent.putExtra(threadKey, businessKey);
        intent.putExtra(preKey, preServiceUrl);
        activity.startActivity(intent);
    }

    /**
     * Hides the loading view, then asks the presenter for the profile. Each result callback then
     * dismisses loading.
     */
    private void loadCustomerInfo() {
        hideLoading();
        lifecyclePresenter.loadCustomerInfo(chatId, null);

    }

    /**
     * An empty avatar is replaced by a file URI that cannot be read, so the loader shows the
     * showImageOnFail head drawable. The image options are built once, then reused, and cache in
     * memory and on disk. A null info or any exception is swallowed, and the views keep whatever
     * they held.
     */
    private void bindCustomerInfo(ChatCustomerInfoResponse.CustomerInfo info) {
        try {
            String avatar = info.getCustomerAvatar();
            if (TextUtils.isEmpty(avatar)) {
                avatar = "file://error";
            }
            if (imageOptions == null) {
                imageOptions = new DisplayImageOptions.Builder()
                        .showImageOnFail(R.drawable.im_head_logo_circle)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
            }
            LocalImageLoader.displayImage(avatarView, avatar, imageOptions);
            nickView.setText(info.getCustomerName());
            phoneView.setText(info.getPhone());
            levelView.setText(info.getCustomerLevel());
            sourceView.setText(info.getSource());
            String terminalType = info.getTerminalType();
            terminalView.setText(terminalType);
        } catch (Throwable e) {
        }
    }

    @Override
    public void showCustomerInfo(ChatCustomerInfoResponse.CustomerInfo customerInfo, Object obj) {
        dismissLoading();
        this.customerInfo = customerInfo;
        bindCustomerInfo(customerInfo);
    }


    /**
     * Only the loading view is dismissed. customerInfo keeps any earlier value, so the history row
     * still opens for that profile.
     */
    @Override
    public void onCustomerInfoError(String msg) {
        dismissLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_kf_customer_info;
    }

    @Override
    public void initView(View view) {
        initLoadingView(R.id.kidImLoadingView, this);
        avatarView = (ImageView) findViewById(R.id.kf_memberinfo_iv_avatar);
        nickView = (TextView) findViewById(R.id.kf_memberinfo_nick_tv);
        phoneView = (TextView) findViewById(R.id.kf_memberinfo_phone_tv);
        levelView = (TextView) findViewById(R.id.kf_memberinfo_upgrade_tv);
        sourceView = (TextView) findViewById(R.id.kf_memberinfo_source_tv);
        terminalView = (TextView) findViewById(R.id.kf_memberinfo_phonesystem_tv);
        detailView = findViewById(R.id.kf_history_detail_rl);
        detailView.setOnClickListener(this);
        initTitleBar();
    }

    @Override
    public void onClick(View view) {
        if (view == null)
            return;

        if (view.getId() == R.id.kf_history_detail_rl) {
            if (customerInfo != null) {
                KfChatHistoryActivity.launch(this, businessKey, customerInfo.getCustomerId(), customerInfo.getCustomerName(), preServiceUrl, chatId);
            }
        }
    }

    public void initTitleBar() {
        titleBarLayout = (TitleBarLayout) findViewById(R.id.layout_titlebar);
        titleBarLayout.setVisibility(View.VISIBLE);
        titleBarLayout.setBottomDivideView(R.color.title_bar_divide);
        titleBarLayout.setTitleRes(R.string.im_customerinfo_detail);
        titleBarLayout.setLeftIcon(R.drawable.icon_back);
        titleBarLayout.setLeftIconClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onRetry() {
        loadCustomerInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifecyclePresenter = new ChatPresenter();
        lifecyclePresenter.attach(this, this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParams(Bundle intent) {
        Intent trueIntent = getIntent();
        if (trueIntent == null) {
            return;
        }
        chatId = trueIntent.getStringExtra(chatIdKey);
        preServiceUrl = trueIntent.getStringExtra(preKey);
        businessKey = trueIntent.getStringExtra(threadKey);
    }

    @Override
    public void onInitUi(Bundle savedStateInstance) {
        loadCustomerInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.kfb.activity.KfCustomerInfoActivity",
                "com.quarinex.kidim.bi.kfb.activity.KfCustomerInfoActivity", "onResume",
                false, new Object[]{}, null, void.class,
                0, null, null, "", null, null, null, referUrl);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (lifecyclePresenter != null) {
            lifecyclePresenter.detach();
        }
        customerInfo = null;
    }
}
