/*
 * Debug screen that shows the in-memory log lines from ImLog.logs in a TextView. onCreate binds
 * the view and fills it once, a refresh button reloads it on each tap, and onResume passes the
 * intent's referrer URL to Monitor.onMonitorEnter.
 */
package com.quarinex.kidim.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;
import java.util.List;

import logging.ImLog;

public class MonitorActivity extends Activity {

    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        messageView = (TextView) findViewById(R.id.msgTv);
        // Must run after messageView is bound, since loadLogs writes straight into it.
        loadLogs();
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
        // Stays null when the activity has no intent or the extra key_refer_url is absent, and is
        // passed through to the monitor call as its last argument.
        String url = null;
        if (getIntent() != null) {
            url = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(MonitorActivity.this, "com.quarinex.kidim.monitor.MonitorActivity", "com.quarinex.kidim.monitor.MonitorActivity",
                "onResume", false, new Object[]{}, null, void.class, 0,
                null, null, "", null, null, null,url);
    }

    private void loadLogs() {
        List<String> data = ImLog.logs;
        // A null or empty log list shows a fixed placeholder text instead of a blank view.
        if (data == null || data.size() == 0) {
            messageView.setText("暂无日志信息");
        } else {
            // Copies the shared list first so the loop iterates over a snapshot, not over
            // ImLog.logs itself.
            List<String> logs = new ArrayList<>();
            logs.addAll(ImLog.logs);
            StringBuffer sb = new StringBuffer();
            // Each entry becomes one line; for the logs "a" and "b" the view shows "a\nb\n".
            for (String log : logs) {
                sb.append(log);
                sb.append("\n");
            }
            messageView.setText(sb.toString());
        }
    }

    /**
     * Static entry point used by the refresh button's listener; it reloads the logs into the given
     * activity.
     */
    public static void refresh(MonitorActivity context) {
        context.loadLogs();
    }
}
