/*
 * Screen that shows the recent socket log lines held in SocketLogger.recentLogs as one block of
 * text. The text is built in onCreate and rebuilt each time the refresh view is tapped, through
 * the static refresh helper. Separately, onResume passes the intent's key_refer_url extra to
 * Monitor.onMonitorEnter.
 */
package com.quarinex.bbkf.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarinex.elbevia.R;
import com.quarinex.monitor.Monitor;

import im.socket.log.SocketLogger;

import java.util.ArrayList;
import java.util.List;

public class MonitorActivity extends Activity {

    public TextView logView;

    /**
     * Static entry point that rebuilds the log text of the given activity; logView must already be
     * bound by onCreate.
     */
    public static void refresh(MonitorActivity activity) {
        activity.showMonitorLogs();
    }

    private void showMonitorLogs() {
        List<String> allLogList = SocketLogger.recentLogs;
        if (allLogList == null || allLogList.size() == 0) {
            logView.setText("暂无日志信息");
            return;
        }

        // Copies the shared list first, so the loop walks a snapshot rather than the live list.
        List<String> logList = new ArrayList<String>();
        logList.addAll(SocketLogger.recentLogs);
        StringBuffer sb = new StringBuffer();
        // Each entry becomes one line; for example, entries a and b give "a\nb\n", with a trailing
        // newline.
        for (String str : logList) {
            sb.append(str).append("\n");
        }
        logView.setText(sb.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);

        logView = (TextView) findViewById(R.id.msgTv);
        showMonitorLogs();

        findViewById(R.id.refreshTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(MonitorActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        String reffer = null;
        if (getIntent() != null) {
            reffer = getIntent().getStringExtra("key_refer_url");
        }

        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.monitor.MonitorActivity", "com.quarinex.bbkf.monitor.MonitorActivity", "onResume", false, new Object[]{}, null, void.class, 0, null, null, "", null, null, null, reffer);


    }
}
