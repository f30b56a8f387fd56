package com.quarinex.kidim.bi.kfb.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ChatSdk;
import app.chat2.KfUnreadCounter;
import app.event.EventBusHelper;
import chatview.ChatPresenter;
import chatview.UserInfoView;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.fragment.ChatKfHisChatFragment;
import com.quarinex.kidim.bi.kfb.fragment.ChatKfSessionFragment;
import com.quarinex.kidim.bi.kfb.fragment.ChatKfSettingFragment;
import com.quarinex.kidim.bi.kfb.module.KcspUserInfoResponse;
import com.quarinex.monitor.Monitor;

import fragment.tabs.FragmentTabManager;

import java.util.Map;

import messagetab.MessageTabOnEvent;

public class KfMainActivity extends KidBaseActivity implements UserInfoView, MessageTabOnEvent {

    public KfUnreadCounter chatMonitor;
    public FragmentTabManager tabManager;
    public LinearLayout tabContainer;
    public ChatPresenter sessionHelper;

    private void registerUnreadListener() {

        KfUnreadCounter.KfUnreadListener chatMonitorListener = new KfUnreadCounter.KfUnreadListener() {
            @Override
            public void onUnreadCountChanged(int count) {
                updateSessionBadge(count);
            }
        };
        chatMonitor = KfUnreadCounter.create()
                .attach(this)
                .loadUnreadCount(chatMonitorListener);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        setContentView(R.layout.im_kf_main);
        sessionHelper = new ChatPresenter();
        sessionHelper.attach(this, this);
        tabManager = new FragmentTabManager(this)
                .register(ChatKfSessionFragment.class.getName(), new FragmentTabManager.TabEntry(new ChatKfSessionFragment(), getString(R.string.im_chat_current), R.drawable.im_sel_current_chat, R.drawable.im_unsel_current_chat, "200022"))
                .register(ChatKfHisChatFragment.class.getName(), new FragmentTabManager.TabEntry(new ChatKfHisChatFragment(), getString(R.string.im_chat_history), R.drawable.im_sel_his_chat, R.drawable.im_unsel_his_chat, "200023"))
                .register(ChatKfSettingFragment.class.getName(), new FragmentTabManager.TabEntry(new ChatKfSettingFragment(), getString(R.string.im_chat_setting), R.drawable.im_sel_chat_setting, R.drawable.im_unsel_chat_setting, "200024"));
        tabContainer = (LinearLayout) findViewById(R.id.tabsLL);
        addTabViews();
        selectTab(ChatKfSessionFragment.class.getName());
        registerUnreadListener();

    }
    private void addTabViews() {
        if (tabManager != null) {
            Map<String, FragmentTabManager.TabEntry> fragmentRegisterMap = tabManager
                    .getFragmentRegisterMap();
            if (fragmentRegisterMap != null) {
                for (String tag : fragmentRegisterMap.keySet()) {
                    View tabView = getLayoutInflater().inflate(
                            R.layout.im_kf_tab_item, null);
                    tabView.setTag(tag);
                    addTabView(tabView);
                }
            }
        }
    }

    private void addTabView(View chatTabView) {
        if (chatTabView != null && chatTabView.getTag() != null) {
            chatTabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(chatTabView.getTag());
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            tabContainer.addView(chatTabView, lp);
        }
    }

    private void refreshTabViews() {

        if (tabContainer == null) {
            return;
        }

        int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            Object tag = tabView.getTag();
            if (tag != null) {
                String tabTag = tag.toString();
                Map<String, FragmentTabManager.TabEntry> fragmentRegisterMap = tabManager.getFragmentRegisterMap();
                if (fragmentRegisterMap.containsKey(tabTag)) {
                    FragmentTabManager.TabEntry tabEntry = fragmentRegisterMap.get(tabTag);
                    TextView tabTv = tabView.findViewById(R.id.chat_tab_tv);
                    tabTv.setText(tabEntry.getText());
                    ImageView tabIV = tabView.findViewById(R.id.chat_tab_iv);
                    if (tabIV != null) {
                        tabIV.setImageResource(tabEntry.isSel() ? tabEntry.getImg_on() : tabEntry.getImg_off());
                    }
                    updateBadgeText(tabView, tabEntry, tabTag);
                }
            }

        }
    }

    private void updateSessionBadge(int count) {
        FragmentTabManager.TabEntry tabEntry = tabManager.getFragmentRegisterMap().get(ChatKfSessionFragment.class.getName());
        if (tabEntry != null) {
            tabEntry.setExtraText(count + "");
            refreshTabViews();
        }
    }

    private void selectTab(Object tag) {

        if (tag == null) {
            return;
        }
        String tabTag = tag.toString();
        if (tabManager != null) {
            Map<String, FragmentTabManager.TabEntry> fragmentRegisterMap = tabManager
                    .getFragmentRegisterMap();
            if (fragmentRegisterMap != null) {
                for (String key : fragmentRegisterMap.keySet()) {
                    FragmentTabManager.TabEntry tabEntry = fragmentRegisterMap
                            .get(key);
                    if (TextUtils.equals(key, tabTag)) {
                        tabEntry.setSel(true);
                    } else {
                        tabEntry.setSel(false);
                    }
                }
            }
        }
        refreshTabViews();
        tabManager.showFragment(R.id.content, tabTag);
    }

    private void updateBadgeText(View tabView, FragmentTabManager.TabEntry tabEntry, String tabTag) {
        TextView extraTV = tabView.findViewById(R.id.chat_extra_tv);
        if (extraTV == null) {
            return;
        }

        String extraText = tabEntry.getExtraText();
        if (TextUtils.equals(tabTag, ChatKfSessionFragment.class.getName())) {
            if (!TextUtils.isEmpty(extraText)
                    && TextUtils.isDigitsOnly(extraText)
                    &&Integer.parseInt(extraText) > 0) {
                extraTV.setVisibility(View.VISIBLE);
                if (Integer.parseInt(extraText) > 99) {
                    extraTV.setText("99+");
                } else {
                    extraTV.setText(extraText);
                }
            } else {
                extraTV.setVisibility(View.GONE);
                extraTV.setText("");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sessionHelper != null) {
            sessionHelper.detach();
        }
        if (chatMonitor != null) {
            chatMonitor.cancelLoader();
        }
        EventBusHelper.unregister(this);
    }


    public void onEventMainThread(LoginEvent event) {
        finish();
    }

    private void showLoginDialog(String msg) {
        if (TextUtils.isEmpty(ChatSdk.getInstance().getChatParams().getUserId())) {
            if (TextUtils.isEmpty(msg)) {
                openLogin(-1, -1);
                finish();
            } else {
                ConfirmDialog confirmDialog = ConfirmDialog.newSingleButtonDialog(msg, getApplicationContext().getString(R.string.im_iknown), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                confirmDialog.setCancelable(false);
                confirmDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void onUserInfoError(String message) {
        showLoginDialog(message);
    }

    @Override
    public void showUserInfo(KcspUserInfoResponse textResponse) {
        ChatSdk.getInstance().getChatParams().getKfParamCallBack().onUserInfoLoaded(textResponse);
        showLoginDialog(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(ChatSdk.getInstance().getChatParams().getSiteUserId())) {
            sessionHelper.loadUserInfo(false);
        }

        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // Report the page entry together with the referring url
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.kfb.activity.KfMainActivity",
                "com.quarinex.kidim.bi.kfb.activity.KfMainActivity", "onResume", false, new Object[0], null, void.class,
                0, null, null, "", null, null, null, referUrl);
    }
}
