/*
 * Base screen that shows a list of CMS modules loaded from one URL. initView reads the URL from
 * the intent, closes the screen if it is empty, then sets up the title bar and the list.
 * onLoadData fetches the page with ChatApi, parses it into CmsModel items and hands them to the
 * list, which KWIMCmsRecyclerAdapter renders. Each resume is reported to Monitor with the
 * referring URL from the intent.
 */
package com.quarinex.bbkf.base.bridge.kidlib.cmstemp;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.ktailnoticemsg.ui.RecyclerBaseActivity;
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.component.function.net.KidException;
import com.quarinex.monitor.Monitor;
import com.quarinex.template.CmsDataParser;
import com.quarinex.template.CmsViewFactoryImpl;
import com.quarinex.template.model.CmsModel;

import java.util.ArrayList;

import chat.api.ChatApi;

import net.ApiClient;

public abstract class KWIMCmsActivity extends RecyclerBaseActivity<CmsModel> {

    public ChatApi cmsLoader = new ChatApi();

    /**
     * Set in initView from getCmsUrl and read by onLoadData for the fetch.
     */
    public String url;

    @Override
    public KWRecyclerLoadMoreAdapter createAdapter() {
        return new KWIMCmsRecyclerAdapter(this, new CmsViewFactoryImpl());
    }


    public String getCmsUrl() {
        String url = getIntent().getStringExtra("UkFXX1BBVEg");
        try {
            if (!TextUtils.isEmpty(url)) {
                // keep scheme, host and path only
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                return uri.buildUpon().clearQuery().fragment(null).build().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public String getSqTitle() {
        return getIntent().getStringExtra("sqtitle");
    }

    public void initTitleBar(View root) {
        setTitleRes(R.id.layout_titlebar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setRightActionVisibility(View.GONE);
        titleBar.setRightTvVisibility(View.GONE);
        titleBar.setTitleStr(getSqTitle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public boolean shouldAutoLoad() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_im_common_recycler;
    }

    @Override
    public void initView(View root) {
        // The URL has to be set before the list setup so a load can read it; with no URL the
        // screen finishes and skips both the title bar and the list setup.
        url = getCmsUrl();
        if(TextUtils.isEmpty(url)){
            finish();
            return;
        }
        initTitleBar(root);
        super.initView(root);
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
    }

    @Override
    public void onLoadData() {
        cmsLoader.fetchEndpoint(url, new ApiClient.HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ArrayList<CmsModel> tmp = CmsDataParser.parse(result, null).getList();
                deliverList(tmp);
                finishLoading();
            }

            @Override
            public void onFail(KidException e) {
                // On failure no list is delivered; an error view is shown and loading is still
                // ended, as in onSuccess.
                showLoadError(null);
                finishLoading();
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String url = getIntent()!=null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.base.bridge.kidlib.cmstemp.KWIMCmsActivity",
                "com.quarinex.bbkf.base.bridge.kidlib.cmstemp.KWIMCmsActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, url);
    }

}
