/*
 * Builds the notification settings screen in code, without a layout file. A vertical LinearLayout
 * holds a centred title and three switches. Each switch starts from its stored ChatPrefs value and
 * writes back to ChatPrefs as soon as it is flipped. There is no save step, because each change is
 * stored the moment it happens.
 */
package com.quarinex.kidim.base.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarinex.kidim.R;

import app.util.ChatPrefs;

/**
 * 消息通知设置 ("imnoticesetting"): whether a new message rings, vibrates, and whether a member's
 * arrival is announced; each switch is kept per user and read where the reminder is given.
 */
public class KWIMNotificationSettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.imE_notice_setting_title);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addSwitch(root, R.string.imE_notice_sound, ChatPrefs.isSettingSoundRemind(this), (b, on) -> ChatPrefs.setSettingSoundRemind(this, on));
        addSwitch(root, R.string.imE_notice_vibration, ChatPrefs.isSettingVibrationRemind(this), (b, on) -> ChatPrefs.setSettingVibrationRemind(this, on));
        addSwitch(root, R.string.imE_notice_member_arrival, ChatPrefs.isSettingMemberArrivalRemind(this), (b, on) -> ChatPrefs.setSettingMemberArrivalRemind(this, on));
        setContentView(root);
    }

    private void addSwitch(LinearLayout root, int text, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        Switch row = new Switch(this);
        row.setText(text);
        // setChecked runs before the listener is attached, so showing the stored value does not
        // trigger a write back to ChatPrefs.
        row.setChecked(checked);
        row.setOnCheckedChangeListener(listener);
        // Each row spans the full width and wraps its height, and rows stack below the title in
        // call order.
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
