/*
 * Runs a network diagnostic screen that starts once when the activity is created and again on each
 * tap of the ping button while no check is running. startCheck clears the log and writes the
 * employee id, device details and connection type. A worker thread then sends a ping request with
 * a 1000 timeout to each host from getHostList, and afterwards pingImageUrls asks Glide to load
 * two image URLs. Results go to PingCallback and PingResultCallback, which receive this activity.
 * appendLog moves every write onto the UI thread, so background code can call it directly.
 */
package com.dralezo.networktools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quarinex.component.view.titlebar.TitleBarLayout;

import route.Route;

import appconfig.AppConfig;

import titlebar.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import ping.PingCallback;
import ping.PingResultCallback;
import ping.PingRequest;

import login.LoginManager;

import com.bumptech.glide.Glide;

import statusbar.StatusBarHelper;

@Route(path = "net_check")
public class NetCheckActivity extends AppCompatActivity {

    public TextView pingButton;
    public TextView networkTypeView;
    public TextView infoView;
    public TitleBarLayout titleBar;

    public ScrollView scrollView;
    public boolean checking = false;

    /**
     * Glide is started from the UI thread, and PingResultCallback is its load target. The method
     * returns early when the activity is finishing, so no load starts for a closing screen.
     */
    private void pingHost(final String host, final FinishListener finishListener) {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(() -> Glide.with(NetCheckActivity.this)
                .load(host)
                .into(new PingResultCallback(NetCheckActivity.this, host)));
    }

    /**
     * The header lines are appended on the calling thread before the worker starts, so they appear
     * ahead of any ping output.
     */
    @SuppressLint("CheckResult")
    private void startCheck() {
        infoView.setText(null);
        checking = true;

        appendLog("员工编号：" + LoginManager.getInstance().getLsLoginInfoModel().getEmpId() + "\n\n");

        appendLog("设备型号：" + android.os.Build.MODEL + " ");
        appendLog("Android版本：" + android.os.Build.VERSION.RELEASE + " ");
        appendLog("设备号：" + android.os.Build.SERIAL + "\n\n");
        appendLog("网络类型：" + getNetworkType() + "\n\n");

        new Thread(() -> {
            List<String> hosts = getHostList();
            for (String host : hosts) {
                // Checked on every iteration, so the remaining hosts are skipped once the activity
                // begins finishing.
                if (isFinishing()) {
                    break;
                }
                // TextUtils.isEmpty also catches a null value, so a missing setting is skipped and
                // not pinged.
                if (TextUtils.isEmpty(host)) {
                    continue;
                }
                // Strip the scheme and trailing slash so only the bare host is pinged
                if (host.startsWith("https://")) {
                    host = host.replaceFirst("https://", "");
                }
                if (host.startsWith("http://")) {
                    host = host.replaceFirst("http://", "");
                }
                if (host.endsWith("/")) {
                    host = host.substring(0, host.length() - 1);
                }

                PingRequest.create(host).timeout(1000).execute(new PingCallback(NetCheckActivity.this, host));
            }
            // The flag is cleared only after every ping request in the loop has been issued. The
            // image loads then run from this same worker thread.
            checking = false;
            pingImageUrls();
        }).start();
    }

    private void pingImageUrls() {
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://" + AppConfig.get("BASE_HOST") + "/100100/7c360c50-e287-11e9-b0ee-69cdebb1a9f9_size_250x250");
        imageUrls.add("http://" + AppConfig.get("BASE_HOST") + "/100100/8707abc0-e287-11e9-b0ee-69cdebb1a9f9_size_152x152");
        for (String url : imageUrls) {
            pingHost(url, null);
        }
    }

    /**
     * The list holds twelve entries in this order: the two reference hosts, then BASE_HOST, then
     * nine subdomains built by prefixing BASE_BASEHOST.
     */
    private List<String> getHostList() {
        List<String> hosts = new ArrayList<>();
        // The two reference hosts come from the settings (NETCHECK_HOST_1, NETCHECK_HOST_2).
        hosts.add(AppConfig.get("NETCHECK_HOST_1"));
        hosts.add(AppConfig.get("NETCHECK_HOST_2"));
        hosts.add(AppConfig.get("BASE_HOST"));
        hosts.add("miniapi." + AppConfig.get("BASE_BASEHOST"));
        hosts.add("minprg3rd." + AppConfig.get("BASE_BASEHOST"));
        hosts.add("cms." + AppConfig.get("BASE_BASEHOST"));
        hosts.add("minih5." + AppConfig.get("BASE_BASEHOST"));
        hosts.add("pay." + AppConfig.get("BASE_BASEHOST"));
        hosts.add("bapi." + AppConfig.get("BASE_BASEHOST"));
        hosts.add("b." + AppConfig.get("BASE_BASEHOST"));
        hosts.add("paymix." + AppConfig.get("BASE_BASEHOST"));
        hosts.add("msgBox." + AppConfig.get("BASE_BASEHOST"));

        return hosts;
    }

    /**
     * A connected active network reports "wifi" for TYPE_WIFI and a mobile-network label for any
     * other type. A null or disconnected network gives the no-network label.
     */
    private String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        String type = "";
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "wifi";
            } else {
                type = "移动网络";
            }
        } else {
            type = "无网络";
        }
        return type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ping_activity_check_net);

        // All views are looked up before the startCheck call at the end, because startCheck and
        // appendLog use infoView and scrollView.
        titleBar = findViewById(R.id.title_bar);
        StatusBarHelper.applyTitleBar(this, titleBar, R.drawable.bzui_titlebar_background, 0xFF, true);
        TitleBarHelper.init(titleBar, this, "网络检测", null, true);

        pingButton = findViewById(R.id.ping);
        networkTypeView = findViewById(R.id.network);
        infoView = findViewById(R.id.info);
        scrollView = findViewById(R.id.scroll_view);

        infoView.setMovementMethod(new ScrollingMovementMethod());

        pingButton.setOnClickListener(v -> {
            // Taps are ignored while a check is running, so two host loops are not started at
            // once.
            if (checking) {
                return;
            }
            startCheck();
        });

        startCheck();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both the worker thread and the UI thread call this. The scroll is posted, so it runs after
     * the appended text has been laid out, which keeps the newest line visible.
     */
    public synchronized void appendLog(String message) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            infoView.append(message);
            scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
        });
    }

    public interface FinishListener {
        void onFinish();
    }
}
