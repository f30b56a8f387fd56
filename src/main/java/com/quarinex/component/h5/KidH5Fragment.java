/*
 * Builds the fragment's only view, a WebView with JavaScript enabled, and loads the address passed
 * in its arguments.
 */
package com.quarinex.component.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarinex.component.base.KidBaseFragment;

import web.H5IntentBuilder;

/**
 * H5 页面：WebView 打开 arguments 里 "key_web_url" 的地址（H5IntentBuilder 写入），页面内的跳转留在本页。
 */
public class KidH5Fragment extends KidBaseFragment {
    /**
     * Public so the hosting activity can read the page's title and URL; it is null until
     * onCreateView runs.
     */
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // With no arguments, or a null or empty address, the view is returned blank and nothing is
        // loaded.
        String url = getArguments() != null ? getArguments().getString(H5IntentBuilder.KEY_WEB_URL) : null;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
