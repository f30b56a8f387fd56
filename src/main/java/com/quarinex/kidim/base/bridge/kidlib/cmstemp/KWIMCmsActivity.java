/*
 * Shows a list of template items loaded from a page address passed in the launching intent.
 * initView reads that address and strips its query and fragment, closes the screen when nothing is
 * left, fills the title bar from another intent extra, builds the list, and then calls the
 * parent's initData. fetchData requests pageUrl, parses the response into CmsModel items and hands
 * them to the parent's load callbacks through static helpers. pageUrl is the state that initView
 * sets and every later fetch reads.
 */
package com.quarinex.kidim.base.bridge.kidlib.cmstemp;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.ui.ktailnoticemsg.ui.RecyclerBaseActivity;
import com.quarinex.monitor.Monitor;
import com.quarinex.template.CmsDataParser;
import com.quarinex.template.CmsViewFactoryImpl;
import com.quarinex.template.model.CmsModel;

import java.util.ArrayList;
import java.util.List;

import net.ApiClient;

import chat.api2.ChatApiClient;

/**
 * Cms模板页面基类
 *
 */

public abstract class KWIMCmsActivity extends RecyclerBaseActivity<CmsModel> {


    /**
     * One client per screen; every fetchData call reuses it.
     */
    public ChatApiClient cmsRequest = new ChatApiClient();
    /**
     * Null until initView assigns it, and fetchData sends it without further checks.
     */
    public String pageUrl;

    @Override
    public KWRecyclerLoadMoreAdapter createAdapter() {
        // Rows come from the template view factory, so the view types the adapter reports must be
        // types that factory can create.
        return new KWIMCmsRecyclerAdapter(this, new CmsViewFactoryImpl());
    }

    /**
     * 从Intent中获取页面地址，并去掉其中的查询参数
     *
     * @return
     */
    public String getBaseUrl() {
        // The raw page address from an intent extra, which is null when the extra is absent.
        String url = getIntent().getStringExtra("UkFXX1BBVEg");
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);//转换成URI
                String host = uri.getHost();
                url = uri.buildUpon().clearQuery().fragment(null).build().toString();
            }
        } catch (Exception e) {
            // When parsing fails, the address is returned exactly as it was read from the intent.
            e.printStackTrace();
        }

        // A null or empty extra comes back unchanged, and initView treats that as nothing to load.
        return url;
    }

    /**
     * 获取标题
     */
    public String getTitleFromIntent() {
        return getIntent().getStringExtra("sqtitle");
    }


    /**
     * 初始化标题栏
     */
    public void setupTitleBar(View view) {

        setupTitle(com.quarinex.kidim.R.id.layout_titlebar);
        titleBar.setVisibility(View.VISIBLE);
        // Both right-side items are hidden, so the bar shows only the back area and the title.
        titleBar.setRightActionVisibility(View.GONE);
        titleBar.setRightTvVisibility(View.GONE);

        titleBar.setTitleStr(getTitleFromIntent());
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return com.quarinex.kidim.R.layout.im_common_recycler;
    }

    @Override
    public void initView(View view) {
        pageUrl = getBaseUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            // With no address there is nothing to request, so the screen closes before the title
            // bar or list is set up.
            finish();
            return;
        }
        // The title bar is set before the parent builds the list views.
        setupTitleBar(view);
        super.initView(view);
        // the first page, once the list exists
        super.initData(null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // runs before the views are built; the first page is asked for at the end of initView
    }

    public void bindData(Bundle savedInstanceState) {
    }

    @Override
    public void fetchData() {
        cmsRequest.fetchByUrl(pageUrl, new ApiClient.HttpCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                // The parser gets null as its second argument, and only its item list is kept; the
                // list goes to onDataLoaded, then loading is ended.
                ArrayList<CmsModel> listData = CmsDataParser.parse(s, null).getList();
                setListData(KWIMCmsActivity.this, listData);
                refreshList(KWIMCmsActivity.this);
            }

            @Override
            public void onFail(KidException e) {
                // On failure, an error with no message is shown and loading is ended, the same way
                // as after a success.
                showLoadError(KWIMCmsActivity.this, null);
                finishLoading(KWIMCmsActivity.this);
            }
        });
    }


    @Override
    public boolean isRefreshEnabled() {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Guards against a null intent; referUrl stays null when the extra is missing, and it is
        // passed to the monitor as the last argument.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.base.bridge.kidlib.cmstemp.KWIMCmsActivity",
                "com.quarinex.kidim.base.bridge.kidlib.cmstemp.KWIMCmsActivity",
                "onResume", false, new Object[]{}, null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    /**
     * The static helpers take the screen explicitly so the anonymous callback can reach it; each
     * one forwards to a single parent method.
     */
    public static void setListData(KWIMCmsActivity kwCmsActivity, List listData) {
        kwCmsActivity.onDataLoaded(listData);
    }

    public static void refreshList(KWIMCmsActivity kwCmsActivity) {
        kwCmsActivity.finishLoading();
    }

    public static void showLoadError(KWIMCmsActivity kwCmsActivity, String errorInfo) {
        kwCmsActivity.onLoadError(errorInfo);
    }

    public static void finishLoading(KWIMCmsActivity kwCmsActivity) {
        kwCmsActivity.finishLoading();
    }
}
