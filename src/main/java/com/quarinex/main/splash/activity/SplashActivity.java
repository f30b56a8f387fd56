/*
 * Shows the launch screen: on creation it records the deep-link URI, makes the status bar
 * transparent and starts the presenter. The presenter then drives the screen through the view
 * callbacks here: it shows the ad image, sets the countdown text, and calls one of the routing
 * methods. Each routing method sends a route name to the Router and then finishes this activity,
 * so the splash screen is left out of the back stack. The back key is swallowed, so the user can
 * only leave through the presenter's flow or the skip and ad taps.
 */
package com.quarinex.main.splash.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.function.behaviortrack.BehaviorTrackModel;
import com.quarinex.main.R;
import com.quarinex.main.R2;
import com.quarinex.main.splash.presenter.SplashContract;
import com.quarinex.main.splash.presenter.SplashPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.quarinex.router.facade.Postcard;

import dd.LaunchLink;

import com.quarinex.shell.AppContext;

import login.LoginManager;

import rq.LaunchChecker;

import statusbar.StatusBarHelper;

public class SplashActivity extends BSBaseActivity<SplashContract.View, SplashPresenter> implements SplashContract.View {


    /**
     * Bound from the layout by the generated binding class; the presenter reads the ad view and
     * stores the ad link in its tag.
     */
    @BindView(R2.id.iv_ad)
    public ImageView ivAd;
    @BindView(R2.id.tv_second)
    public TextView tvSecond;
    @BindView(R2.id.layout_skip)
    public LinearLayout layoutSkip;


    @Override
    public int getLayoutId() {
        return R.layout.main_activity_splash;
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    /**
     * Routes to the "guide" screen and closes the splash.
     */
    @Override
    public void goToGuide() {
        Router.getInstance().build("guide")
                .navigation(context);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch checker asks to skip, the method returns before the presenter starts, so
        // no dialog, ad request or navigation is triggered from here.
        if (LaunchChecker.shouldSkip(this)) {
            return;
        }
        // Must run before the presenter starts so the launch link already holds the incoming URI
        // when later screens are opened.
        saveReferUrl(getIntent());
        // 透明状态栏
        StatusBarHelper.setStatusBar(this, 0, android.R.color.transparent, null);
        // Starts the privacy-dialog, ad-fetch and countdown flow; the presenter was created by the
        // base class through createPresenter.
        presenter.start();
        AppContext.getInstance().getBehaviorTrack().track(new BehaviorTrackModel("登录", null, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the refer-URL extra from the current intent, which onNewIntent replaces, and
        // passes it to Monitor as the last argument.
        String url = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.main.splash.activity.SplashActivity",
                "com.quarinex.main.splash.activity.SplashActivity", "onResume", false, new Object[0], null, void.class,
                0, null, null, "", null, null, null, url);
    }

    /**
     * Stores the intent's data URI as text in LaunchLink.referUrl; with no URI it stores an empty
     * string.
     */
    private void saveReferUrl(Intent intent) {
        Uri uri = intent.getData();
        LaunchLink.referUrl = uri != null ? uri.toString() : "";
    }

    @Override
    public void navigateTo(String url) {
        Router.getInstance().build(url)
                .navigation(context);
        finish();
    }

    /**
     * A user counts as logged in only if the login manager reports it, a login-info model exists,
     * and its user id is not empty; otherwise the login route is opened.
     */
    @Override
    public void goToMainOrLogin() {
        boolean isLogin = LoginManager.getInstance().isLogin()
                && LoginManager.getInstance().getLsLoginInfoModel()!=null
                && !TextUtils.isEmpty(LoginManager.getInstance().getLsLoginInfoModel().getUserId());
        String url = isLogin ? "main" : "login";
        Postcard postcard = Router.getInstance().build(url);
        // The "launch" flag is added only on the login route, so that screen can tell it was
        // opened from the splash.
        if(!isLogin){
            postcard.withBoolean("launch", true);
        }
        postcard.navigation(context);
        finish();
    }

    @Override
    public ImageView getAdImage() {
        return ivAd;
    }

    @Override
    public boolean isEnableAd() {
        return true;
    }

    @Override
    public boolean isShowGuide() {
        return true;
    }

    @OnClick(R2.id.iv_ad)
    public void onIvAdClicked() {
        presenter.openAd();
    }

    @OnClick(R2.id.layout_skip)
    public void onLayoutSkipClicked() {
        presenter.skip();
    }

    /**
     * Consuming the back key keeps the user on the splash until the presenter navigates away;
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume reads the extras of the newest launch rather than
        // the first one.
        setIntent(intent);
        saveReferUrl(intent);
    }

    @Override
    public void setSkipText(int second) {
        // Zero clears the text when the countdown ends; other values show as seconds, for example
        // 3 becomes "3S".
        if (second == 0) {
            tvSecond.setText(null);
            return;
        }
        tvSecond.setText(String.format("%sS", second));
    }

    @Override
    public void setSkipVisibility(int visibility) {
        layoutSkip.setVisibility(visibility);
    }
}
