package com.quarinex.decoration.marketing.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quarinex.decoration.marketing.event.CloseInviteDataEvent;
import com.quarinex.decoration.marketing.model.InviteData;

import app.event.EventBusHelper;

/**
 * 邀请入群: when on, buyers are invited into the shop's group; the row opens the screen where the
 * group's QR code is uploaded, and shows whether one is set. Switching it off posts
 * CloseInviteDataEvent, on which the screen drops its invite data.
 */
public class InviteDataView extends SwitchSectionView {

    public final TextView row;

    public InviteDataView(Context context, AttributeSet attrs) {
        super(context, attrs, "邀请用户入群");
        row = new TextView(context);
        row.setText("上传群二维码");
        addView(row);
        toggle.setOnCheckedChangeListener((button, checked) -> {
            if (!checked) {
                EventBusHelper.post(new CloseInviteDataEvent());
            }
        });
    }

    public void setOnClick(OnClickListener listener) {
        row.setOnClickListener(listener);
    }

    public void setInviteData(InviteData data) {
        row.setText(data != null && !TextUtils.isEmpty(data.getQr_url()) ? "已上传群二维码" : "上传群二维码");
    }
}
