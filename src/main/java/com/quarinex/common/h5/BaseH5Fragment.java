package com.quarinex.common.h5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.quarinex.basic.base.mvp.ParentBaseH5Fragment;

/**
 * A web page inside another page: opens the arguments' "key_web_url"; links it follows stay in
 * it, through the client given (the default one when none).
 */
public class BaseH5Fragment extends ParentBaseH5Fragment {

    public WebViewClient client;

    public static BaseH5Fragment getInstance(Bundle bundle, WebViewClient client) {
        BaseH5Fragment fragment = new BaseH5Fragment();
        fragment.setArguments(bundle);
        fragment.client = client;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (client != null) {
            webView.setWebViewClient(client);
        }
        return view;
    }
}
