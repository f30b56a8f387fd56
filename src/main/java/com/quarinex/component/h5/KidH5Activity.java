package com.quarinex.component.h5;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quarinex.shell.R;

import org.json.JSONObject;

/**
 * H5 容器：清单里接 "<包名>.action.ACTION_H5"（DegradeH5Service 发出），把 intent 的 extras 交给
 * KidH5Fragment 显示。A bar above the page holds the share icon (iv_h5_share, hidden until a page
 * shows it); a subclass sets it up in initView and sends the page with kidSendMessage.
 */
public class KidH5Activity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG_H5 = "h5";

    public KidH5Fragment h5Fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        ImageView shareView = new ImageView(this);
        shareView.setId(R.id.iv_h5_share);
        shareView.setVisibility(View.GONE);
        shareView.setOnClickListener(this);
        bar.addView(shareView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The fragment manager brings the fragment back itself after a restore.
        if (savedInstanceState == null) {
            h5Fragment = new KidH5Fragment();
            h5Fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(container.getId(), h5Fragment, TAG_H5).commit();
        } else {
            h5Fragment = (KidH5Fragment) getSupportFragmentManager().findFragmentByTag(TAG_H5);
        }
        initView();
    }

    /** Sets up the page's bar once the views exist. */
    public void initView() {
    }

    @Override
    public void onClick(View v) {
    }

    /** Whether a page may change what is shared; plain H5 pages may not. */
    public boolean enableShareModify(String url, boolean modify) {
        return false;
    }

    /** The members of an IM group as JSON for the page; plain H5 pages know none. */
    public String fetchIMGroupMemberInfo(String groupKey) {
        return "[]";
    }

    /**
     * Sends the page shown: its title and address as a link message's body, handed to
     * onMessageReceived.
     */
    public void kidSendMessage() {
        if (h5Fragment == null || h5Fragment.webView == null) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("title", h5Fragment.webView.getTitle());
            body.put("link", h5Fragment.webView.getUrl());
            onMessageReceived(body.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The message a page hands over for sending, as JSON. */
    public void onMessageReceived(String msgJson) {
    }
}
