/*
 * Shows one padded text view with the active environment, the two configured hosts, the version
 * name and code, and the device maker, model and Android release. The text is built once in
 * onCreate, so values that change while the page is open appear only after it is recreated.
 */
package com.quarinex.mine.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import appconfig.AppConfig;
import appinfo.VersionUtils;
import env.EnvironmentProvider;
import route.Route;

/**
 * The hidden page behind five quick taps in settings: what this build is and where it talks to
 * (environment, hosts, version, device).
 */
@Route(path = "lshide")
public class LSHideActivity extends Activity {

    public TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐藏页");
        info = new TextView(this);
        // Converts 16 dp to pixels. At density 2.0 this gives 32 px; at 2.625 it gives 42; the
        // cast truncates any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        info.setPadding(padding, padding, padding, padding);
        // The second host goes on its own line without a label.
        info.setText("环境：" + EnvironmentProvider.getEnvironment()
                + "\n接口：" + AppConfig.getString("BASE_HOST")
                + "\n" + AppConfig.getString("BASE_BASEHOST")
                + "\n版本：" + VersionUtils.getVersionName(this) + " (" + VersionUtils.getVersionCode(this) + ")"
                + "\n设备：" + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        setContentView(info);
    }
}
