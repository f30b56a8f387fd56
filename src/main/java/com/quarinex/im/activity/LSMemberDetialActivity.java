/*
 * Shows one member's card: avatar, name, role lines, phone, QQ, email and address. onCreate reads
 * the memberid extra and asks LSMemberDetialPresenter to load the details. The result arrives in
 * showDetails, which fills the views and stores memberUid. Tapping the phone row opens the dialer
 * with the shown number. The submit button appears only when a stored tab position is set, and it
 * opens a card dialog or a route for memberUid, or asks for a new login.
 */
package com.quarinex.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.im.R;
import com.quarinex.im.R2;
import com.quarinex.im.model.LSMemberDetialsMode;
import com.quarinex.im.model.RdListBean;
import com.quarinex.im.presenter.LSMemberDetialContact;
import com.quarinex.im.presenter.LSMemberDetialPresenter;
import com.quarinex.monitor.Monitor;

import com.quarinex.shell.AppContext;

import contact.CardDialogHelper;

import density.DensityUtil;

import java.util.List;

import login.LoginManager;

import route.Route;

import statusbar.StatusBarHelper;

import util.SpUtil;
import titlebar.TitleBarHelper;

@Route(path = "lsmemberdetial")
public class LSMemberDetialActivity extends BSBaseActivity<LSMemberDetialContact.View, LSMemberDetialPresenter> implements LSMemberDetialContact.View {
    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.headview)
    public ImageView headview;
    @BindView(R2.id.personinfo)
    public LinearLayout personinfo;
    @BindView(R2.id.callphone)
    public RelativeLayout callphone;
    @BindView(R2.id.tv_qq)
    public TypeFaceTextView tvQq;
    @BindView(R2.id.tv_email)
    public TypeFaceTextView tvEmail;
    @BindView(R2.id.tv_dz)
    public TypeFaceTextView tvDz;
    @BindView(R2.id.tv_submit)
    public TypeFaceTextView tvSubmit;
    @BindView(R2.id.textPhone)
    public TypeFaceTextView textPhone;
    @BindView(R2.id.tv_qq_con)
    public TypeFaceTextView tvQqCon;
    @BindView(R2.id.tv_email_con)
    public TypeFaceTextView tvEmailCon;
    @BindView(R2.id.tv_dz_con)
    public TypeFaceTextView tvDzCon;
    public String memberId;
    /**
     * Placeholder text shown for any empty field.
     */
    public static String EMPTY_TEXT = "未填写";
    /**
     * Set in showDetails, so it is null until the details have loaded.
     */
    public String memberUid;

    @OnClick(R2.id.callphone)
    public void CallPhone() {
        // Reads the number back from the label, which showDetails fills as "TEL:" plus the mobile
        // number.
        String strPhone = textPhone.getText().toString();
        dialPhone(strPhone);
    }

    @OnClick(R2.id.tv_submit)
    public void commitMsg() {
        // Without login info the user is sent to log in again instead.
        if (LoginManager.getInstance().getLsLoginInfoModel() != null) {
            String senderId = LoginManager.getInstance().getLsLoginInfoModel().getEmpId();
            // The route opens only when CardDialogHelper.show returns true; it is ROUTE_PREFIX
            // followed by memberUid.
            if (CardDialogHelper.show(getSupportFragmentManager(), senderId, memberUid, "员工名片")) {
                AppContext.getInstance().getRouter().kwOpenRouter(this, links.UrlConstants.ROUTE_PREFIX + memberUid);
            }
        } else {
            reLogin();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_detial;
    }

    @Override
    public LSMemberDetialPresenter createPresenter() {
        return new LSMemberDetialPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberId = getIntent().getStringExtra("memberid");
        StatusBarHelper.setTitleBarStyle(this, titleBar, com.quarinex.im.R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setup(titleBar, this, "员工名片", null, true);
        // The submit button shows only when "extra_tab_im_position" holds 0 or more; the default
        // of -1 hides it.
        tvSubmit.setVisibility(SpUtil.getInt("extra_tab_im_position", -1) >= 0 ? View.VISIBLE : View.GONE);

        presenter.loadDetails(memberId);

    }

    @Override
    public void showDetails(LSMemberDetialsMode datasBean) {
        memberUid = datasBean.getMUid();
        // The placeholder avatar shows while the picture loads; DiskCacheStrategy.ALL caches both
        // the source image and the transformed one.
        Glide.with(context).load(datasBean.getPicUrl()).placeholder(com.quarinex.im.R.drawable.icon_user_avatar).diskCacheStrategy(DiskCacheStrategy.ALL).into(headview);

        LinearLayout.LayoutParams name = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The name line gets 10 dp above and below, while each role line gets 10 dp below only.
        name.setMargins(0, DensityUtil.dp(10), 0, DensityUtil.dp(10));
        TextView tvName = new TypeFaceTextView(this);
        tvName.setText(TextUtils.isEmpty(datasBean.getName()) ? EMPTY_TEXT : datasBean.getName());
        tvName.setTextColor(ContextCompat.getColor(context, R.color._333333));
        tvName.setTextSize(14);
        tvName.setLayoutParams(name);
        personinfo.addView(tvName);

        List<RdListBean> rdList = datasBean.getRdList();
        // One line per entry is appended to personinfo below the name; this method adds views and
        // never removes any.
        for (RdListBean rdListBean : rdList) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 0, 0, DensityUtil.dp(10));
            TextView tv = new TypeFaceTextView(this);
            // Department and role are joined with no separator; an empty role name shows the
            // placeholder even when the department is set.
            tv.setText(TextUtils.isEmpty(rdListBean.getRoleName()) ? EMPTY_TEXT :
                    rdListBean.getDeptName() + rdListBean.getRoleName());
            tv.setTextColor(ContextCompat.getColor(context, R.color._999999));
            tv.setTextSize(12);
            tv.setLayoutParams(param);
            personinfo.addView(tv);
        }
        // The "TEL:" prefix is kept even for the placeholder, so dialPhone then receives "tel:"
        // followed by the placeholder.
        textPhone.setText(TextUtils.isEmpty(datasBean.getMobile()) ? "TEL:" + EMPTY_TEXT : "TEL:" + datasBean.getMobile());
        tvQqCon.setText(TextUtils.isEmpty(datasBean.getQq()) ? EMPTY_TEXT : datasBean.getQq());
        tvEmailCon.setText(TextUtils.isEmpty(datasBean.getEmail()) ? EMPTY_TEXT : datasBean.getEmail());
        tvDzCon.setText(TextUtils.isEmpty(datasBean.getAddress()) ? EMPTY_TEXT : datasBean.getAddress());
    }

    private void dialPhone(String strPhone) {
        // Lower-casing turns the label "TEL:12345" into the URI "tel:12345"; ACTION_DIAL only
        // opens the dialer with the number filled in and places no call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(strPhone.toLowerCase()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can handle the intent, nothing happens, which avoids an
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(LSMemberDetialActivity.this, "com.quarinex.im.activity.LSMemberDetialActivity","com.quarinex.im.activity.LSMemberDetialActivity", "onResume",false,new Object[]{},null,void.class,0,null,null,"", null, null, null,referUrl);
    }
}
