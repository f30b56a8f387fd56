/*
 * A vertical panel holding one button that, when tapped, opens a fixed web address through
 * UserCardHelper.openUrl. EmptyLayout shows this panel in its ERROR_RM_MAP state. The layout is
 * inflated into this view, so the button is found among this view's own children.
 */
package com.quarinex.kidim.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quarinex.kidim.R;

import app.chat.util.UserCardHelper;

public class KWIMEmptyViewForRM extends LinearLayout {

    public Button jumpButton;

    public KWIMEmptyViewForRM(Context context) {
        this(context, null);
    }

    public KWIMEmptyViewForRM(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KWIMEmptyViewForRM(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.kidim_empty_for_rm, this);
        jumpButton = (Button)findViewById(R.id.btn_kidim_empty_jump_rmmap);
        jumpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the address needs an Activity, so a tap does nothing when the view was
                // built with any other kind of context.
                if (context instanceof Activity) {
                    UserCardHelper.openUrl((Activity) context, "https://cms.example/publish/97/SocialNetworkMap2018.json?cmd=imsocialnetworkmap&sqtitle=人脉地图&backgroundColor=f1f1ed");
                }
            }
        });
    }

}
