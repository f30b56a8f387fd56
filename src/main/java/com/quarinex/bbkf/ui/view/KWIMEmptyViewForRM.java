/*
 * Shows a placeholder with one button that opens a fixed web page through
 * UserCardHelper.openWebUrl. EmptyLayout shows this view in place of its own content in its
 * STATE_CONTENT state.
 */
package com.quarinex.bbkf.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quarinex.bbkf.R;

import app.chat.helper.UserCardHelper;

public class KWIMEmptyViewForRM extends LinearLayout {

    public Button jumpButton;

    public KWIMEmptyViewForRM(Context context) {
        this(context, null);
    }

    public KWIMEmptyViewForRM(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KWIMEmptyViewForRM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bbkf_kidim_empty_for_rm, this);
        jumpButton = (Button) findViewById(R.id.btn_kidim_empty_jump_rmmap);
        jumpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the view was created with a context that is not an Activity, such as a
                // wrapping context, the button does nothing.
                if (context instanceof Activity) {
                    UserCardHelper.openWebUrl((Activity) context, "https://cms.example/publish/97/SocialNetworkMap2018.json?cmd=imsocialnetworkmap&sqtitle=人脉地图&backgroundColor=f1f1ed");
                }
            }
        });
    }
}
