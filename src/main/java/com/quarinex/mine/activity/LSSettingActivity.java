/*
 * Runs the settings screen. It restores two toggles from local preferences and asks the presenter
 * for the voice notification state, which comes back through showSwitchState. It also shows the
 * app version, the Wi-Fi printer address, and the cloud and label printer names. Most rows are
 * ButterKnife click handlers that either route to another screen by path or open a confirm dialog
 * whose callback does the work: clearing caches off the main thread, or logging out through the
 * presenter, which answers through showNotLogin. Several handlers send a Monitor event carrying
 * the launching intent's key_refer_url extra, and a quick run of taps on tvHide opens a hidden
 * screen.
 */
package com.quarinex.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarinex.cloudprinter.model.PrinterInfo;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.component.function.behaviortrack.BehaviorTrackModel;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;
import com.quarinex.mine.R2;
import com.quarinex.mine.dialog.WifiConfigDialog;
import com.quarinex.mine.presenter.LSSettingContract;
import com.quarinex.mine.presenter.LSSettingPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import com.quarinex.shell.AppContext;

import cache.CacheManager;

import dialog.ConfirmCallback;

import cloudprint.CloudPrinterManager;

import env.EnvironmentProvider;

import storage.SpUtils;

import login.LoginManager;

import pref.PreferenceStore;

import printer.hardware.PrinterFactory;

import device.PrinterServiceController;

import update.UpdateHelper;

import route.Route;

import util.SpUtil;
import titlebar.TitleBarHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import statusbar.StatusBarHelper;

import appinfo.VersionUtils;

import wifiprint.NetworkUtil;

/**
 * Registered with the router under the path "setup"; the screen's views come from activity_setting
 * via getLayoutId.
 */
@Route(path = "setup")
public class LSSettingActivity extends BSBaseActivity<LSSettingContract.View,
        LSSettingPresenter> implements LSSettingContract.View {

    /**
     * Bound fields are public because the generated LSSettingActivity_ViewBinding assigns them
     * from outside the class, and ButterKnife does not accept private bound fields.
     */
    @BindView(R2.id.rl_cloud_print)
    public RelativeLayout rlCloudPrint;
    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.addressreturn)
    public RelativeLayout addressreturn;
    /**
     * Bound to rb_push_speak. Its checked state is first taken from the local preference in
     * onCreate, then replaced by whatever showSwitchState receives.
     */
    @BindView(R2.id.rb_push_speak)
    public RadioButton rbJaldaLia;
    @BindView(R2.id.rb_print)
    public RadioButton rbPrint;
    @BindView(R2.id.updatepass)
    public RelativeLayout updatepass;
    @BindView(R2.id.tv_submit)
    public TypeFaceTextView tvSubmit;
    @BindView(R2.id.tv_version)
    public TypeFaceTextView tvVersion;
    @BindView(R2.id.tv_wifi_ip)
    public TypeFaceTextView tvWifiIp;
    @BindView(R2.id.tv_hide)
    public TypeFaceTextView tvHide;
    @BindView(R2.id.tv_cloud_name)
    public TextView tvCloudName;
    @BindView(R2.id.rl_print)
    public RelativeLayout rlPrint;
    /**
     * Bound to rl_bluetooth_setting; tapping it runs printerPaperWidth, which opens the
     * "bluetoothsetting" route.
     */
    @BindView(R2.id.rl_bluetooth_setting)
    public RelativeLayout rlPrintPaperWidth;
    @BindView(R2.id.rl_wifi_print)
    public RelativeLayout rlWifiPrint;
    @BindView(R2.id.tv_label_printer_name)
    public TypeFaceTextView tvLabelPrinterName;

    /**
     * Holds the value last passed to showSwitchState and stays 0 until that callback runs, so a
     * tap before the first reply asks the presenter for 1.
     */
    public int voiceNotifyType; // 0关闭 1开启

    /**
     * Sends a Monitor method event with id 20358 and the given string as its value, plus the
     * referring URL from the launching intent when there is one.
     */
    private void trackSwitchState(String param) {
        String trackRef = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.mine.activity.LSSettingActivity",
                "com.quarinex.mine.activity.LSSettingActivity", "trackSwitchState", false, new Object[]{param},
                new Class[]{String.class}, void.class, 0, null, String.valueOf(20358), "01", null,
                String.valueOf(param), null, trackRef);
    }

    @Override
    public LSSettingPresenter createPresenter() {
        return new LSSettingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled against titleBar, so this runs after super.onCreate, which
        // inflates the layout before these views are used.
        StatusBarHelper.setStatusBar(LSSettingActivity.this, titleBar, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBar, LSSettingActivity.this, "设置", null, true);
        // The voice toggle defaults to checked and auto print to unchecked when no value has been
        // stored yet.
        rbJaldaLia.setChecked(SpUtil.getBoolean("extra_open_push_speak", true));
        rbPrint.setChecked(SpUtil.getBoolean("key_auto_print", false));
        tvVersion.setText(String.format("v%s", VersionUtils.getVersionName(context)));
        // The four print-related rows are only ever made visible here; when the flag is false they
        // keep the visibility the layout gives them.
        if (EnvironmentProvider.getSettingPrintShow()) {
            rlPrint.setVisibility(View.VISIBLE);
            rlPrintPaperWidth.setVisibility(View.VISIBLE);
            rlWifiPrint.setVisibility(View.VISIBLE);
            rlCloudPrint.setVisibility(View.VISIBLE);
        }
        // The reply arrives in showSwitchState, which overwrites the checked state just restored
        // from the preference.
        presenter.getSwitchState();
        rbJaldaLia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RadioButton never unchecks itself on click, so its checked state cannot tell
                // which way to switch. The stored flag decides instead: 1 sends 0, anything else
                // sends 1, and showSwitchState later sets the button to match.
                presenter.setSwitchState(voiceNotifyType == 1 ? 0 : 1);
            }
        });
        rbPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag. The button is then re-checked from the stored value
                // because a tap on a checked RadioButton would leave it checked, and the printer
                // service is told the new value.
                SpUtil.putBoolean("key_auto_print", !SpUtil.getBoolean("key_auto_print", false));
                rbPrint.setChecked(SpUtil.getBoolean("key_auto_print", false));
                PrinterServiceController.setPrinterServiceRunning(context, SpUtil.getBoolean("key_auto_print", false));
            }
        });
        // The address row is filled only when NetworkUtil reports a selection; otherwise it keeps
        // the layout's text until configWifiPrint sets it.
        if (NetworkUtil.isSelected()) {
            tvWifiIp.setText(NetworkUtil.getIp() + ":" + NetworkUtil.getPort());
        }
        tvHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleHideTap();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that returning from the cloud printer or label printer screens
        // refreshes both names. Gson returns null for a null or empty string, and that case is
        // handled by the first check.
        PrinterInfo printerInfo = new Gson().fromJson(PreferenceStore.getString("key_cloud_printer"), PrinterInfo.class);
        if (printerInfo == null || printerInfo.getBrandModel() == null || TextUtils.isEmpty(printerInfo.getDeviceId())) {
            tvCloudName.setText("未配置");
        } else {
            // Shows the printer model name and device id separated by two spaces, for example "M1
            // A123" for model M1 and device A123.
            tvCloudName.setText(printerInfo.getBrandModel().getPname() + "  " + printerInfo.getDeviceId());
        }

        tvLabelPrinterName.setText(SpUtils.getLabelPrinterName());


        // Reports entry to the page each time it resumes, with the referring URL from the
        // launching intent when present.
        String trackRef = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.mine.activity.LSSettingActivity",
                "com.quarinex.mine.activity.LSSettingActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "01", null, null, null, trackRef);
    }

    /**
     * 连按5次进入隐藏页。
     */
    public final int clickThreshold = 5;

    /**
     * The longest allowed gap, in milliseconds, between two consecutive taps; the whole run of
     * five taps may take longer than this.
     */
    public final int clickWindowMillis = 1000;
    /**
     * 0 means no run is in progress, which also skips the timeout check on the first tap.
     */
    public long lastClickTime = 0L;
    public int clickCount = 0;

    /**
     * Counts taps on tvHide and opens the "lshide" route on the fifth tap, provided no two
     * consecutive taps are more than 1000 ms apart. Taps at uptime 5000, 5300, 5600, 5900 and 6200
     * give counts 1 to 5 and navigate. Taps at 5000, 5300 and then 6500 give counts 1, 2 and then
     * 1 again, because the gap of 1200 exceeds the window.
     */
    public void handleHideTap() {

        // uptimeMillis is monotonic and does not jump when the wall clock is changed, so the gaps
        // between taps stay accurate.
        long now = SystemClock.uptimeMillis();

        // 如果与上一次点击间隔超过了 clickWindowMillis，说明超时了，从第一次重新计数
        if (now - lastClickTime > clickWindowMillis && lastClickTime != 0L) {
            // The late tap counts as the first of a new run. lastClickTime is set to it, so the next
            // tap is checked against the window.
            clickCount = 1;
            lastClickTime = now;
            return;
        }
        lastClickTime = now;

        clickCount++;
        // Both counters are reset before navigating, so that the next tap is treated as the first
        // of a new run with no timeout check.
        if (clickCount == clickThreshold) {
            clickCount = 0;
            lastClickTime = 0L;

            Router.getInstance().build("lshide")
                    .navigation(context);
        }
    }

    /**
     * The returned Disposable is not kept, which is why the CheckResult lint warning is
     * suppressed; the work runs only after the user confirms the dialog.
     */
    @SuppressLint("CheckResult")
    @OnClick(R2.id.rl_clean_cache)
    public void cleanCache() {
        BaseConfirmDialog.newInstance("是否清除缓存?", true,
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Both caches are cleared on an IO thread and the toast is shown on the
                        // main thread. An exception thrown by either clear goes to the error
                        // consumer, which shows the failure toast instead.
                        Observable.just("清除缓存").subscribeOn(Schedulers.io())
                                .map(new Function<String, Boolean>() {
                                    @Override
                                    public Boolean apply(String s) throws Exception {
                                        CacheManager.clearCache(context);
                                        CloudPrinterManager.getInstance().clearCache(context);
                                        return true;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean o) throws Exception {
                                        showToast("清除缓存成功");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        showToast("清除缓存失败");
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getSupportFragmentManager(), "cache_dialog");

        // The tracking event (id 20357) is sent as soon as the dialog is shown, whether the user
        // later confirms or cancels.
        String trackRef = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.mine.activity.LSSettingActivity",
                "com.quarinex.mine.activity.LSSettingActivity", "cleanCache", false, new Object[0], null, void.class, 0,
                null, String.valueOf(20357), "01", null, null, null, trackRef);
    }

    @OnClick(R2.id.rl_check_net)
    public void checkNet() {
        Router.getInstance().build("net_check")
                .navigation(context);
        // Sends tracking id 20360 after starting navigation to the network check screen.
        String trackRef = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.mine.activity.LSSettingActivity",
                "com.quarinex.mine.activity.LSSettingActivity", "checkNet", false, new Object[0], null, void.class, 0,
                null, String.valueOf(20360), "01", null, null, null, trackRef);
    }

    @OnClick(R2.id.updatepass)
    public void updatePassWord() {
        Router.getInstance().build("lsupdate")
                .navigation(context);
        // Sends tracking id 20355 after starting navigation to the "lsupdate" screen.
        String trackRef = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.mine.activity.LSSettingActivity",
                "com.quarinex.mine.activity.LSSettingActivity", "updatePassWord", false, new Object[0], null,
                void.class, 0, null, String.valueOf(20355), "01", null, null, null, trackRef);
    }

    @OnClick(R2.id.tv_version)
    public void checkUpdate() {
        UpdateHelper.checkUpdate(this, true);
    }

    @OnClick(R2.id.tv_wifi_ip)
    public void configWifiPrint() {
        // The dialog opens pre-filled with the current IP and port. Its button callback reads both
        // values back from NetworkUtil rather than from the dialog.
        WifiConfigDialog.newInstance(NetworkUtil.getIp(), NetworkUtil.getPort(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The row is cleared only when both IP and port are empty; if just one is empty it
                // still shows "ip:port" with that side blank.
                if (TextUtils.isEmpty(NetworkUtil.getIp()) && TextUtils.isEmpty(NetworkUtil.getPort())) {
                    tvWifiIp.setText("");
                } else {
                    tvWifiIp.setText(NetworkUtil.getIp() + ":" + NetworkUtil.getPort());
                }
                // Calls destroyPrinter on the Wi-Fi printer from PrinterFactory each time the
                // dialog button fires, after the row text is updated.
                PrinterFactory.getWifiPrinter().destroyPrinter();
            }
        }).show(getSupportFragmentManager(),"wifi_print");
    }

    @OnClick(R2.id.rl_cloud_print)
    public void settingCloudPrint() {
        // Opening cloud print setup needs fine location. Without it the permission is requested
        // with code 10086, and onRequestPermissionsResult opens the screen once the permission is
        // granted.
        if (ContextCompat.checkSelfPermission(LSSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(LSSettingActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10086);
        } else {
            Router.getInstance().build("settingcloudprint")
                    .navigation(context);
        }
    }

    @OnClick(R2.id.rl_bluetooth_setting)
    public void printerPaperWidth() {
        Router.getInstance().build("bluetoothsetting")
                .navigation(this);

    }

    @OnClick(R2.id.rl_label_printer_select)
    public void selectLabelPrinter() {
        // The "LABEL" printer_type extra selects which kind of printer the shared "printersetting"
        // screen configures; the chosen name shows up in onResume.
        Router.getInstance().build("printersetting")
                .withString("printer_type", "LABEL")
                .navigation(this);
    }

    @OnClick(R2.id.addressreturn)
    public void updateAgreeReturn() {
        Router.getInstance().build("feedback")
                .navigation(context);
    }

    @OnClick(R2.id.tv_submit)
    public void exitLogin() {
        // On confirm the logout is first recorded through the behavior tracker, then handed to the
        // presenter, whose not-logged-in result ends in showNotLogin.
        BaseConfirmDialog.newInstance("确定退出账号吗?", true, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                AppContext.getInstance().getBehaviorTrack().track(new BehaviorTrackModel("登出", "", ""));
                presenter.updateMobile();
            }

            @Override
            public void onCancel() {

            }
        }).show(getSupportFragmentManager(), "logout_dialog");
        // Sends tracking id 20361 when the dialog is shown, before the user chooses.
        String trackRef = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.mine.activity.LSSettingActivity",
                "com.quarinex.mine.activity.LSSettingActivity", "exitLogin", false, new Object[0], null, void.class, 0,
                null, String.valueOf(20361), "01", null, null, null, trackRef);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used by settingCloudPrint.
        if (requestCode == 10086) {//定位权限
            // Each returned entry is checked separately, so fine location being granted opens the
            // screen and any other entry shows the prompt toast. Android passes empty arrays when
            // the request is interrupted, in which case nothing happens.
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.equals(permissions[i], Manifest.permission.ACCESS_FINE_LOCATION)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Router.getInstance().build("settingcloudprint")
                            .navigation(context);
                } else {
                    showToast("请授权");
                }
            }
        }
    }

    @Override
    public void showNotLogin() {
        // Expects getLsLoginInfoModel() to be non-null here. The per-user "<userId>_platform"
        // preference is removed only when a user id is set, before the login model is cleared.
        if (!TextUtils.isEmpty(LoginManager.getInstance().getLsLoginInfoModel().getUserId())) {
            SpUtil.remove(LoginManager.getInstance().getLsLoginInfoModel().getUserId() + "_platform");
        }
        LoginManager.getInstance().setLsLoginInfoModel(null);
        // The login screen is opened before finish(), so this settings screen does not remain on
        // the back stack.
        Router.getInstance().build("login")
                .navigation(context);
        finish();
    }

    @Override
    public void showSwitchState(int type) {
        // Stores the type so the next tap on rbJaldaLia sends its opposite; only 1 shows as
        // checked.
        this.voiceNotifyType = type;
        rbJaldaLia.setChecked(type == 1);
        // The value is built from the track_value string resource with the key
        // "Voicenotificationtype" and the type, and is then sent by trackSwitchState.
        trackSwitchState(String.format(getString(com.quarinex.mine.R.string.track_value),
                "Voicenotificationtype", String.valueOf(type)));
    }
}
