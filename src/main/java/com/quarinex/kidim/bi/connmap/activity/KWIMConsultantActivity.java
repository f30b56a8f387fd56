/*
 * Shows the user's parenting adviser in a row above a consultant list fragment. initView finds the
 * title bar and row views and puts a KWIMConsultantFragment into its container. bindData asks
 * ContactsApi for the adviser, and only a response that passes every check fills the row and wires
 * its tap and call targets. The callback writes to the views found in initView, so those fields
 * must be set before the response arrives. Each resume reports entry to Monitor with the intent's
 * refer URL.
 */
package com.quarinex.kidim.bi.connmap.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.connmap.fragment.KWIMConsultantFragment;
import com.quarinex.kidim.bi.connmap.module.KWIMOwnerParentingAdviserResponse;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import contacts.ContactsApi;

import net.ApiClient;

import im.DisplayTextHelper;

import image.ImageSize;

import java.util.List;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

public class KWIMConsultantActivity extends BaseActivity  {
    public TitleBarLayout titleBar;
    public KWIMConsultantFragment consultantFragment;

    /**
     * Created lazily in bindData and reused if bindData runs again, so one ContactsApi serves
     * every request from this activity.
     */
    public ContactsApi presenter;
    public View consultRow;
    public ImageView avatarView;
    public TextView nameView;
    public TextView subtitleView;
    public TextView levelView;


    public TextView remarkView;
    public View callView;

    @Override
    public void bindData(Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = new ContactsApi();
        }
        // onFail is empty, so a failed or rejected response leaves the row as the layout defines
        // it; only onSuccess makes it visible.
        presenter.queryParentingAdviser(new ApiClient.HttpCallback<KWIMOwnerParentingAdviserResponse>() {
            @Override
            public void onFail(KidException e) {

            }

            @Override
            public void onSuccess(final KWIMOwnerParentingAdviserResponse response) {
                // Checks run in order: null response, null content, null result, a false success
                // flag, then an empty adviser name. Each one hands off to onFail(null) and returns
                // before any view is touched.
                if(response == null){
                    onFail(null);
                    return;
                }
                if(response.getContent() == null){
                    onFail(null);
                    return;
                }
                if(response.getContent().getResult() == null){
                    onFail(null);
                    return;
                }
                if(!response.getSuccess()){
                    onFail(null);
                    return;
                }
                final KWIMOwnerParentingAdviserResponse.AdviserInfo adviser = response.getContent().getResult();
                if(TextUtils.isEmpty(adviser.getName())){
                    onFail(null);
                    return;
                }
                consultRow.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadHeadAvatar(avatarView, adviser.getHeadPicUrl(), ImageSize.SMALL, 0, null);
                nameView.setText(adviser.getName());
                // The subtitle joins the age and the achievement department name with
                // DisplayTextHelper.SEPARATOR.
                String name = DisplayTextHelper.join(adviser.getAge(), adviser.getAchievementdeptName(), DisplayTextHelper.SEPARATOR);
                subtitleView.setText(name);
                List<KWIMOwnerParentingAdviserResponse.AdviserService> openAttrs = adviser.getOpenAttrs();
                remarkView.setText(DisplayTextHelper.formatOpenAttrs(KWIMConsultantActivity.this.getResources(), openAttrs));
                // The level label is shown only when a level name exists; otherwise it keeps its
                // layout visibility and text.
                if (!TextUtils.isEmpty(adviser.getStartLevelName())) {
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText(adviser.getStartLevelName());
                }

                // Both listeners capture the final adviser, so each tap uses the uid from this
                // response, even if bindData runs again later.
                consultRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCardHelper.openUserCard(mContext, adviser.getUid());
                    }
                });

                callView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a conversation address from the command "imconversation", the
                        // adviser uid and the scene type "11", then opens it through
                        // UserCardHelper.
                        String url = String.format("https://im.example?cmd=%s&userid=%s&scenetype=%s",
                                "imconversation", adviser.getUid(), "11");
                        // mContext must be an Activity here, or the cast throws ClassCastException
                        // when the call view is tapped.
                        Activity activity = (Activity) mContext;
                        UserCardHelper.openUrl(activity, url);
                    }
                });

            }

            @Override
            public void onStart() {

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
    /**
     * Sets a fixed title, a back icon that acts like the system back key, and the title bar
     * divider colour.
     */
    public void initTitleBar(){
        titleBar = (TitleBarLayout) findViewById(R.id.layout_titlebar);
        titleBar.setTitle("育儿顾问");
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_consultant_activity;
    }

    @Override
    public void initView(View view) {
        initTitleBar();
        consultRow = findViewById(R.id.myConsultRL);
        avatarView =  findViewById(R.id.my_consultant_avatar);
        levelView = findViewById(R.id.leavelTv);
        nameView = findViewById(R.id.my_tv_consultant_name);
        subtitleView = findViewById(R.id.my_tv_consultant_subtitle);
        remarkView = findViewById(R.id.my_tv_consultant_remark);
        callView = findViewById(R.id.my_tv_consultant_call);

        // A new fragment is made each time initView runs. replace removes whatever is already in
        // consultantfl. commitAllowingStateLoss does not throw after state is saved, but the
        // change can then be lost on restore.
        consultantFragment = new KWIMConsultantFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.consultantfl,consultantFragment).commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when there is no intent or no "key_refer_url" extra; Monitor receives it as the
        // refer URL.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.connmap.activity.KWIMConsultantActivity", "com.quarinex.kidim.bi.connmap.activity.KWIMConsultantActivity", "onResume",
                false,
                new Object[]{}, null, void.class, 0, null, null, "", null,
                null, null, referUrl);
    }
}
