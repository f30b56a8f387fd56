/*
 * Runs the splash flow: it shows a one-time privacy dialog, fetches the launch ad, downloads its
 * image and shows it with a countdown, then routes to the main or login screen. Ad requests and
 * downloads run on the io scheduler and return to the main thread for view work, and each failure
 * or timeout falls through to tryProceed. The privacyDialogShown flag is shared: while the dialog
 * is up, tryProceed does nothing and the ad is not shown. Confirming the dialog calls proceedNow
 * directly, which bypasses that flag. Every view call checks that the view is still attached,
 * because callbacks can arrive after the screen has closed.
 */
package com.quarinex.main.splash.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.main.splash.model.SplashAdModel;

import app.api.ApiUrls;

import appconfig.AppConfig;
import f9.DateUtils;

import com.quarinex.shell.AppContext;

import gr.AdService;

import util.SpUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import dialog.ConfirmCallback;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SplashPresenter extends BSBasePresenterImpl<SplashContract.View> implements SplashContract.Presenter {


    /**
     * Set once the privacy dialog is shown, and not cleared afterwards in this class; while it is
     * true, tryProceed ignores the skip button, the countdown end and ad failures.
     */
    public boolean privacyDialogShown = false;
    /**
     * The countdown length in seconds; getAdData overwrites it with the ad's show time.
     */
    public int skipSeconds = 3;
    public AdService adService;

    public SplashPresenter() {
        adService = ServiceFactory.get(AdService.class);
    }

    /**
     * Emits the values 0 through seconds, one per second starting at once, and completes after the
     * last one; the next screen opens on completion.
     */
    private void startCountdown() {
        final long seconds = skipSeconds;
        // Added to the base presenter's disposables, unlike the other streams in this class.
        addDisposable(Flowable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isViewAttached()) {
                            getView().setSkipVisibility(View.VISIBLE);
                            // With 3 seconds the ticks 0, 1, 2 and 3 give the texts 3S, 2S and 1S,
                            // and then 0, which clears the text.
                            getView().setSkipText((int) (seconds - aLong));
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        tryProceed(true);
                    }
                })
                .subscribe());
    }

    /**
     * The single exit point for skip, ad-open, countdown end and failures, gated by the privacy
     * flag.
     */
    private void tryProceed(boolean waitPrivacyDialog) {
        if (privacyDialogShown) {
            return;
        }
        proceedNow(waitPrivacyDialog);
    }

    /**
     * True routes at once; false emits two ticks one second apart, so it routes about one second
     * later. Both routes end in navigateNext(false), which opens main or login.
     */
    private void proceedNow(boolean waitPrivacyDialog) {
        if (!isViewAttached()) {
            return;
        }
        if (waitPrivacyDialog) {
            navigateNext(false);
        } else {
            Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            navigateNext(false);
                        }
                    })
                    .subscribe();
        }

    }

    private void showAdImage(final File file) {
        // No downloaded file means there is no ad to show, so the flow moves on.
        if (file == null) {
            tryProceed(true);
            return;
        }
        Glide.with(getView().provideContext())
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        tryProceed(true);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The ad is not shown while the privacy dialog is up; the countdown then
                        // never starts, and the flow continues after the dialog is confirmed.
                        if (isViewAttached() && !privacyDialogShown) {
                            AlphaAnimation animation = new AlphaAnimation(0F, 1F);
                            animation.setDuration(1000);
                            animation.setFillEnabled(true);
                            animation.setFillAfter(true);
                            getView().getAdImage().setVisibility(View.VISIBLE);
                            getView().getAdImage().setImageDrawable(resource);
                            getView().getAdImage().startAnimation(animation);
                            // The countdown starts only once the image is on screen, so the skip
                            // button and timer appear only with a visible ad.
                            startCountdown();
                        }
                    }
                });
    }


    /**
     * Checks the image URL, downloads the file with a 2-second limit, and then shows it. An empty
     * URL, a null file, a timeout or any error calls tryProceed instead.
     */
    @SuppressLint("CheckResult")
    private void loadAdImage(final String url) {
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        if (TextUtils.isEmpty(s)) {
                            tryProceed(true);
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(String s) throws Exception {
                        // Blocking get() waits for the download, so this runs on the io scheduler.
                        // The Integer.MIN_VALUE sizes are Glide's marker for the original size.
                        return Observable.just(Glide.with(getView().provideContext().getApplicationContext())
                                .load(s)
                                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .get());
                    }
                })
                .timeout(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(File file) throws Exception {
                        if (file == null) {
                            tryProceed(true);
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File s) throws Exception {
                        showAdImage(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tryProceed(true);
                    }
                });
    }


    /**
     * Called by the skip button; it routes at once unless the privacy dialog is showing.
     */
    @Override
    public void skip() {
        tryProceed(true);
    }

    @Deprecated
    @SuppressLint("CheckResult")
    private void getConfig() {
    }

    @SuppressLint("CheckResult")
    @Deprecated
    @Override
    public void getModuleName() {
    }

    /**
     * Requests the ad config within 2 seconds, picks the first valid image and stores its link in
     * the ad view's tag, then downloads its image. Missing data, no valid image, a timeout or a
     * request error makes the subscriber's error path call tryProceed.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getAdData() {

        // Fills the ad URL template with the configured ad base; if the result is empty the raw
        // template is used.
        final String adUrl = String.format(ApiUrls.AD_LAUNCH_URL, AppConfig.get("BASE_SPLASHADURL"));
        final String url = TextUtils.isEmpty(adUrl) ? ApiUrls.AD_LAUNCH_URL : adUrl;

        adService.fetchAd(url)
                .subscribeOn(Schedulers.io())
                //2S内未接受到广告则进入app
                .timeout(2000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<SplashAdModel, ObservableSource<SplashAdModel.DataBean.ShanImageBean>>() {
                    @Override
                    public ObservableSource<SplashAdModel.DataBean.ShanImageBean> apply(SplashAdModel adModel) throws Exception {
                        if (adModel.getData() != null && adModel.getData().getShan_image() != null && !adModel.getData().getShan_image().isEmpty()) {
                            // The server's show time sets the countdown length before the image is
                            // chosen.
                            skipSeconds = adModel.getData().getShowTime();
                            List<SplashAdModel.DataBean.ShanImageBean> images = adModel.getData().getShan_image();
                            SplashAdModel.DataBean.ShanImageBean imageBean = null;
                            for (SplashAdModel.DataBean.ShanImageBean item : images) {
                                if (null == item) {
                                    continue;
                                }
                                String currentDate = DateUtils.getCurrentDate();
                                // These compare dates as strings. An item qualifies when its start
                                // is empty or sorts before today, and its end is empty or sorts
                                // after today. An end equal to today fails, because compareTo then
                                // returns 0.
                                boolean isStartInvalid = TextUtils.isEmpty(item.getStartTime()) || item.getStartTime().compareTo(currentDate) < 0;
                                boolean isEndInvalid = TextUtils.isEmpty(item.getEndTime()) || item.getEndTime().compareTo(currentDate) > 0;
                                // The first qualifying item wins and later items are ignored; null
                                // items are skipped.
                                if (isStartInvalid && isEndInvalid) {
                                    imageBean = item;
                                    break;
                                }
                            }
                            if (null == imageBean) {
                                return Observable.error(new Exception("没有开启广告"));
                            }
                            return Observable.just(imageBean);
                        }
                        return Observable.error(new Exception("没有开启广告"));
                    }
                })
                .map(new Function<SplashAdModel.DataBean.ShanImageBean, String>() {
                    @Override
                    public String apply(SplashAdModel.DataBean.ShanImageBean shanImageBean) throws Exception {
                        if (isViewAttached()) {
                            // The link is kept in the image view's tag so openAd can read it when
                            // the image is tapped.
                            getView().getAdImage().setTag(shanImageBean.getLink());
                        }
                        return shanImageBean.getImage();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        loadAdImage(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("com.quarinex.ss-app", "SplashPresenter.accept : " + throwable.getMessage());
                        tryProceed(true);
                    }
                });
    }

    /**
     * Does nothing unless an ad link was stored. Otherwise it first proceeds to main or login,
     * which finishes the splash, and then asks the view to open the ad link's route.
     */
    @Override
    public void openAd() {
        if (!isViewAttached() || getView().getAdImage() == null || getView().getAdImage().getTag() == null) {
            return;
        }
        tryProceed(true);
        getView().navigateTo((String) getView().getAdImage().getTag());
    }

    /**
     * Hides the skip control so it stays hidden until startCountdown shows it with an ad.
     */
    @Override
    public void onCreate() {
        // 隐藏跳过
        if (isViewAttached()) {
            getView().setSkipVisibility(View.GONE);
        }
        getConfig();
    }

    private static final String SP_SHOWN_PRIVACY = "shown_privacy";

    /**
     * Shows the agreement dialog only if the preference flag is not yet set; otherwise returns
     * without touching privacyDialogShown. The dialog cannot be dismissed by tapping outside it.
     */
    private void showPrivacyDialog() {
        if (!isViewAttached()) {
            return;
        }
        final String content = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于:" + "为了向你提供办公工具、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可阅读<font color=\"#CC0000\"><a href=\"" + AppConfig.get("PROTOCOL_SERVER") + "\">《服务协议》</a></font>和<font color=\"#CC0000\"><a href=\"" + AppConfig.get("PROTOCOL_PRIVACY") + "\">《隐私政策》</a></font>了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。";
        if (SpUtil.getBoolean(SP_SHOWN_PRIVACY, false)) {
            return;
        }
        // Set before the dialog is built so that ad and countdown callbacks arriving meanwhile are
        // held back.
        privacyDialogShown = true;
        BaseConfirmDialog.Builder builder = new BaseConfirmDialog.Builder()
                .setCancelText("暂不使用")
                .setConfirmText("同意")
                .setTitle("服务协议和隐私政策")
                .setCancelable(false)
                .setType(3)
                .setMessage(content, true)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The flag is saved before navigating, so the dialog is not shown again on
                        // later launches; proceedNow(true) routes at once, bypassing tryProceed's
                        // guard.
                        SpUtil.putBoolean(SP_SHOWN_PRIVACY, true);
                        proceedNow(true);
                        AppContext.getInstance().getAppProxy().agreePrivacy(true);
                    }

                    @Override
                    public void onCancel() {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Declining closes the screen instead of continuing.
                        getView().closeView();
                    }
                });
        getView().showFragmentDialog(builder.build());
    }

    /**
     * False opens main or login; true opens the guide.
     */
    private void navigateNext(boolean waitPrivacyDialog) {
        if (!isViewAttached()) {
            return;
        }
        if (!waitPrivacyDialog) {
            getView().goToMainOrLogin();
        } else {
            getView().goToGuide();
        }
    }

    @Override
    public void start() {
        // Runs first so privacyDialogShown is set before any ad or countdown callback can call
        // tryProceed.
        showPrivacyDialog();
        getModuleName();
        getAdData();
    }
}
