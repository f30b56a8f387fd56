/*
 * Defines the contract between the splash screen and its presenter. The view side exposes routing,
 * the ad image, the skip-countdown controls and two feature switches. The presenter side exposes
 * the start, skip, ad-fetch and ad-open steps, which the screen's lifecycle and click handlers
 * invoke.
 */
package com.quarinex.main.splash.presenter;

import android.widget.ImageView;

import com.quarinex.common.base.BSBaseView;

public interface SplashContract {

    interface View extends BSBaseView {
        void navigateTo(String url);

        void goToMainOrLogin();

        /**
         * 获取显示广告的ImageView
         */
        ImageView getAdImage();

        /**
         * 是否允许展示广告
         */
        boolean isEnableAd();

        /**
         * 是否需要展示引导页
         */
        boolean isShowGuide();

        /**
         * 进入引导页
         */
        void goToGuide();

        /**
         * 设置跳过按钮的文案
         */
        void setSkipText(int second);

        /**
         * 设置跳过按钮的显示,隐藏
         */
        void setSkipVisibility(int visibility);


    }

    /**
     * start begins the whole flow; skip and openAd come from user taps.
     */
    interface Presenter {
        void skip();

        void getModuleName();

        void getAdData();

        void openAd();

        void start();
    }
}
