/*
 * Builds a read-only preview list of CMS modules. onCreate wires a Cms4Adapter into the
 * RecyclerView, then loadPreview fetches each page's CMS JSON one after another on an IO thread.
 * pageModules turns each page into a title row followed by its modules, and the joined list
 * reaches showModules on the main thread. The activity is its own CmsViewListener: it loads images
 * with Glide and ignores clicks and report events. The running subscription is kept in disposable
 * so that onDestroy can cancel a load that has not finished.
 */
package com.quarinex.decoration.theme.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;
import com.quarinex.template.CmsData;
import com.quarinex.template.CmsDataParser;
import com.quarinex.template.adapter.Cms4Adapter;
import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import java.util.ArrayList;
import java.util.List;

import id.DecorationApi;
import com.bumptech.glide.Glide;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import login.LoginManager;
import route.Route;
import service.ServiceFactory;
import titlebar.TitleBarHelper;
import util.SpUtil;
import util.error.ErrorMessages;

/**
 * Shows the template passed as "info" read-only, as the shop will show it: each of its pages in
 * turn, headed by the page's title, with its switched-on modules.
 */
@Route(path = "decoration_cms_preview")
public class DecorationCmsPreviewActivity extends BSBaseActivity implements CmsViewListener {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.rv_content)
    public RecyclerView rvContent;

    /**
     * Holds the rows of every page, replaced as a whole by showModules.
     */
    public Cms4Adapter adapter;
    /**
     * Holds the page-loading chain; it stays null in the single-page subclass, which never
     * subscribes.
     */
    public Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_cms_preview;
    }

    @Override
    public ExBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses rvContent, so the view binding must already have filled it when this runs.
        adapter = new Cms4Adapter(this, this, (ViewGroup) rvContent.getParent());
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        // Subclasses override loadPreview to change where the rows come from; the adapter setup
        // above is shared.
        loadPreview();
    }

    /**
     * Loads every page of the template from its address (the shop's copy for the applied
     * template), in page order.
     */
    public void loadPreview() {
        DecorationTemplatesInfo template = (DecorationTemplatesInfo) getIntent().getSerializableExtra("info");
        // The title bar is set up even when nothing loads; with no template, the fixed title text
        // is used.
        TitleBarHelper.initTitleBar(titleBar, this, template == null ? "预览" : template.getName(), true);
        if (template == null || template.getPages() == null) {
            return;
        }
        // needMap is true only when this template's id equals the id saved under "current_id";
        // then each page prefers its store copy's address.
        boolean needMap = TextUtils.equals(template.getId(), SpUtil.get("current_id"));
        DecorationApi api = ServiceFactory.create(DecorationApi.class);
        // concatMap waits for each page request before starting the next, so rows keep page order.
        // reduce emits one joined list only after every page succeeds; any failed request or body
        // read instead shows the error and displays nothing. For example, pages with 2 and 3
        // modules give 7 rows: title, 2 modules, title, 3 modules.
        disposable = Observable.fromIterable(template.getPages())
                .concatMap(page -> api.loadPage(page.getTrueAddress(needMap), LoginManager.getInstance().getPlatformNum()))
                .map(respModel -> pageModules(respModel.getBody().string()))
                .<List<CmsModel>>reduce(new ArrayList<>(), (all, page) -> {
                    all.addAll(page);
                    return all;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showModules, e -> ErrorMessages.showError(this, e));
    }

    /**
     * The modules a page shows, after a title bar row with the page's title.
     */
    public List<CmsModel> pageModules(String pageJson) {
        CmsData page = CmsDataParser.parse(pageJson);
        List<CmsModel> modules = new ArrayList<>();
        CmsBaseModel titleModel = new CmsBaseModel();
        // 1000000 marks this made-up title-bar row; the editor's nameOf treats the same id as the
        // title bar.
        titleModel.setModuleId(1000000);
        // A page without page info gets a title row with a null title.
        titleModel.setTitle(page.getPageInfoEntity() == null ? null : page.getPageInfoEntity().getTitle());
        modules.add(titleModel);
        modules.addAll(page.getList());
        return modules;
    }

    public void showModules(List<CmsModel> modules) {
        CmsData cmsData = new CmsData();
        // Passes the adapter its own copy rather than the list that reduce built.
        cmsData.setList(new ArrayList<>(modules));
        adapter.setCmsData(cmsData);
    }

    @Override
    public void onCmsViewClickListener(CmsModel cmsModel, String link, boolean isFloatView) {
    }

    @Override
    public void onCmsViewDisplayImage(ImageView imageView, String url, ImageSizeType sizeType, int emptyVisibility) {
        // An empty url applies the caller's chosen visibility instead of forcing the view visible;
        // the load still starts, with the placeholder shown meanwhile.
        imageView.setVisibility(TextUtils.isEmpty(url) ? emptyVisibility : View.VISIBLE);
        Glide.with(this).load(url).placeholder(R.drawable.ls_empty_menu).into(imageView);
    }

    @Override
    public void onCmsReportEvent(Object cmsModel, int reportType, String reportId, String realId) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an unfinished page load so its result is not delivered to a destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
