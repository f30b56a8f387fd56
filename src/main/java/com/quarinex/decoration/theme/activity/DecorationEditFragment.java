/*
 * Shows one page of a decoration template as a list of editable modules, and lets the user preview
 * it, open the editor, and leave with a warning when there are unsaved edits. loadCmsData fetches
 * the page on an io thread. It rewrites product pool ids when the template is not the one stored
 * under "current_id", writes the resulting JSON to SpUtil under the page subpath, parses it, and
 * wraps each module in a CMSPackingModel for the base class list. Edits made elsewhere come back
 * as bus events: a CmsDataEvent rebuilds the list from the SpUtil copy, and a PoolItem31203Model
 * patches that copy first. The needReload flag and the adapter's change flag together decide
 * whether back and the navigation icon show the exit dialog, and save or publish success clears
 * both.
 */
package com.quarinex.decoration.theme.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.component.function.net.KWKeepRespModel;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.editer.model.PoolItem31203Model;
import com.quarinex.decoration.theme.model.CMSPackingModel;
import com.quarinex.decoration.theme.model.DecorationCurrentTemplate;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;
import com.quarinex.decoration.theme.model.DecorationUpdateThemeInfo;
import com.quarinex.decoration.theme.presenter.DecorationEditContract;
import com.quarinex.decoration.theme.presenter.DecorationEditPresenter;
import com.quarinex.module_cms_miniapp.model.MiniCms4Model1000000;
import com.quarinex.module_cms_miniapp.model.MiniCms4Model1000001;
import com.quarinex.router.Router;
import com.quarinex.template.CmsData;
import com.quarinex.template.CmsDataParser;
import com.quarinex.template.CmsUtil;
import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.style.PageInfoEntity;
import com.quarinex.template.view.ImageSizeType;

import toast.ToastUtils;

import app.event.EventBusHelper;

import gi.ModuleHelper;

import app.state.StateLayout2;

import util.SpUtil;
import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.host.MetaJsonFinder;
import app.log.AppLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;

import app.values.StringHolder;

import y2.GuideHelper;

import util.error.ErrorMessages;

import statusbar.StatusBarHelper;

import c3.GuideConfig;
import service.ServiceFactory;
import d9.NetFallbacks;
import id.DecorationApi;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import dialog.ConfirmCallback;
import login.LoginManager;
import rh.CmsDataEvent;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import density.DensityUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DecorationEditFragment extends DecorationEditBaseFragment<DecorationEditContract.View, DecorationEditPresenter> implements DecorationEditContract.View, View.OnClickListener {

    @BindView(R2.id.titleBarLayout)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.stStateLayout)
    public StateLayout2 stStateLayout;
    @BindView(R2.id.rlRootView)
    public RelativeLayout rlRootView;
    @BindView(R2.id.rootView)
    public ViewGroup rootView;
    @BindView(R2.id.rvContent)
    public RecyclerView rvContent;
    /**
     * Set in onCreateView and released in onDestroy, so the bound views below are usable only
     * between those two calls.
     */
    public Unbinder unbinder;

    /**
     * pageId and siteId come from the page info of the last successful load and are passed to
     * openEditor in goToEdit; until a load succeeds they stay null.
     */
    public String pageId;
    public String siteId;
    /**
     * Effective subpath of the shown page; it also serves as the SpUtil key for the cached page
     * JSON and as the adapter's sp key.
     */
    public String subpath;
    /**
     * Holds only the subscription started by loadCmsData, which onDestroy disposes if it is still
     * running.
     */
    public Disposable disposable;
    /**
     * Backing list handed to setCmsData; both load paths append to it, and the CmsDataEvent
     * handler clears it first so a rebuild does not stack on the old entries.
     */
    public ArrayList<CMSPackingModel> packingModels = new ArrayList<>();
    public DecorationTemplatesInfo templateInfo;
    public DecorationTemplatesInfo.TemplatePageInfo pageInfo;
    /**
     * True once a module edit has come back through CmsDataEvent and has not yet been saved or
     * published; together with getAdapter().getIsChange() it decides whether leaving asks for
     * confirmation.
     */
    public boolean needReload;
    /**
     * Index into templateInfo.getPages() selecting the page this fragment edits.
     */
    public int position;

    /**
     * Only a page info that has a background object changes the root color; "#F4F4F4" is passed to
     * convertColor as the fallback color.
     */
    private void applyPageBackground(PageInfoEntity pageInfo) {
        if (pageInfo != null && null != pageInfo.getBackground()) {
            rlRootView.setBackgroundColor(CmsUtil.convertColor(pageInfo.getBackground().getColor(), "#F4F4F4"));
        }
    }

    private void showGuide() {
        GuideHelper.with(getActivity())
                .setKey("decoration_edit_fragment")
                .setOnce(true)
                .addPage(GuideConfig.create().layout(R.layout.view_guide_edit))
                .addPage(GuideConfig.create().layout(R.layout.view_guide_enable))
                .show();
    }

    /**
     * Wraps one parsed module for the list: puts it into mode 2 and copies its enable flag, plus
     * the switchable and editable flags that ModuleHelper gives for its module id. The cast
     * requires every module to be a CmsBaseModel; when it runs inside a subscribe consumer, a
     * ClassCastException is routed to that subscription's error consumer.
     */
    private CMSPackingModel toPackingModel(CmsModel cmsModel) {
        CMSPackingModel cmsPackingModel = new CMSPackingModel();
        cmsPackingModel.setCmsData(cmsModel);
        CmsBaseModel basemodel = (CmsBaseModel) cmsModel;
        basemodel.setMode(2);
        cmsPackingModel.setEnable(basemodel.isEnable());
        cmsPackingModel.setIsSwitchable(ModuleHelper.isSwitchable(cmsModel.getModuleId()));
        cmsPackingModel.setEdit(ModuleHelper.isEditable(cmsModel.getModuleId()));
        cmsPackingModel.setDesc("描述");
        return cmsPackingModel;
    }

    /**
     * Inserts a synthetic background module with id 1000001 at the head of the list on mall pages.
     * It copies color, image and repeat when the page has a background, and it is never switchable
     * so it cannot be turned off.
     */
    private void addBackgroundModel(List<CMSPackingModel> packingModels, PageInfoEntity pageInfo) {
        if (packingModels != null && isMallPage()) {
            CMSPackingModel cmsPackingModel = new CMSPackingModel();
            MiniCms4Model1000001 miniCms4Model1000001 = new MiniCms4Model1000001();
            miniCms4Model1000001.setModuleId(1000001);
            miniCms4Model1000001.set_id(String.format("%s", miniCms4Model1000001.getModuleId()));
            miniCms4Model1000001.setOriginId(String.format("%s", miniCms4Model1000001.getModuleId()));
            if (pageInfo != null && null != pageInfo.getBackground()) {
                miniCms4Model1000001.setColor(pageInfo.getBackground().getColor());
                miniCms4Model1000001.setImage(pageInfo.getBackground().getImage());
                miniCms4Model1000001.setRepeat(pageInfo.getBackground().getRepeat());
            }
            cmsPackingModel.setCmsData(miniCms4Model1000001);
            cmsPackingModel.setEnable(true);
            cmsPackingModel.setIsSwitchable(false);
            cmsPackingModel.setEdit(ModuleHelper.isEditable(miniCms4Model1000001.getModuleId()));
            cmsPackingModel.setDesc("描述");
            // Called after addTitleModel, so on "reach-store-v2", which counts as both mall and
            // shop, the list becomes [background, title, modules...]; for example, three modules
            // give five rows.
            packingModels.add(0, cmsPackingModel);
        }
    }

    /**
     * Inserts a synthetic title module with id 1000000 at index 0 on shop pages, carrying the page
     * title when page info is present; on "wx/shop" three modules give [title, m1, m2, m3].
     */
    private void addTitleModel(List<CMSPackingModel> packingModels, PageInfoEntity pageInfo) {
        if (packingModels != null && isShopPage()) {
            CMSPackingModel cmsPackingModel = new CMSPackingModel();
            MiniCms4Model1000000 miniCms4Model1000000 = new MiniCms4Model1000000();
            miniCms4Model1000000.setModuleId(1000000);
            if (pageInfo != null) {
                miniCms4Model1000000.setTitle(pageInfo.getTitle());
            }
            cmsPackingModel.setCmsData(miniCms4Model1000000);
            cmsPackingModel.setEnable(true);
            cmsPackingModel.setIsSwitchable(ModuleHelper.isSwitchable(miniCms4Model1000000.getModuleId()));
            cmsPackingModel.setEdit(ModuleHelper.isEditable(miniCms4Model1000000.getModuleId()));
            cmsPackingModel.setDesc("描述");
            packingModels.add(0, cmsPackingModel);
        }
    }

    /**
     * Packs the template and page index into the arguments; the "postion" key must match the one
     * read in onActivityCreated. The int is stored as a Serializable Integer, and Bundle.getInt
     * still reads it back.
     */
    public static DecorationEditFragment newInstance(DecorationTemplatesInfo info, int position) {
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putSerializable("postion", position);
        DecorationEditFragment fragment = new DecorationEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 当前页是否是商城主页
     */
    private boolean isMallPage() {
        if (pageInfo == null) {
            return false;
        }
        // "reach-store-v2" counts as both a mall and a shop page, so such a page gets both
        // synthetic rows.
        return TextUtils.equals(pageInfo.getEffect_subpath(), "reach-store-v2") || TextUtils.equals(pageInfo.getEffect_subpath(), "wx/mall");
    }

    /**
     * 当前页是否是店铺主页
     */
    private boolean isShopPage() {
        if (pageInfo == null) {
            return false;
        }
        return TextUtils.equals(pageInfo.getEffect_subpath(), "reach-store-v2") || TextUtils.equals(pageInfo.getEffect_subpath(), "wx/shop");
    }

    @Override
    public DecorationEditPresenter createPresenter() {
        return new DecorationEditPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_cms_edit_fragment;
    }

    /**
     * getRecyclerView and getRootView hand the ButterKnife-bound views to the base fragment, so
     * they are valid only after onCreateView has bound them.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return rvContent;
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * A successful save clears both dirty flags, so leaving the page afterwards skips the exit
     * dialog until the next edit.
     */
    @Override
    public void onSaveSuccess() {
        hideLoadingProgress();
        ToastUtils.show(getActivity(), "发布成功");
        needReload = false;
        getAdapter().setIsChange(false);
    }

    @Override
    public void onSaveError(String msg) {
        hideLoadingProgress();
        ToastUtils.show(getActivity(), msg);
    }

    /**
     * Stores the returned id under "current_id", which later needMap checks compare template ids
     * against, then posts an empty StringHolder on the bus and clears both dirty flags.
     */
    @Override
    public void onPublishSuccess(String msg) {
        hideLoadingProgress();
        ToastUtils.show(getActivity(), "发布成功");
        StringHolder stringHolder = new StringHolder();
        SpUtil.put("current_id", msg);
        EventBusHelper.post(stringHolder);
        needReload = false;
        getAdapter().setIsChange(false);
    }

    @Override
    public void onPublishError(String msg) {
        hideLoadingProgress();
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void onLoadError(String msg) {
        hideLoadingProgress();
        ToastUtils.show(getActivity(), msg);
    }

    @OnClick(R2.id.tv_edit)
    public void goToEdit() {
        showLoadingProgress();
        if (TextUtils.equals(templateInfo.getId(), SpUtil.get("current_id"))) {
            presenter.openEditor(templateInfo, pageInfo, subpath, siteId, pageId);
        } else {
            presenter.openTemplate(subpath, templateInfo);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getArguments()) {
            templateInfo = (DecorationTemplatesInfo) getArguments().getSerializable("info");
            // A missing key yields -1, which get(position) would reject; newInstance always
            // supplies the key.
            position = getArguments().getInt("postion", -1);
            pageInfo = templateInfo.getPages().get(position);
            subpath = pageInfo.getEffect_subpath();
        }
        // needMap is true when this template is the one recorded as current; it selects which
        // address getTrueAddress returns.
        boolean needMap = TextUtils.equals(templateInfo.getId(), SpUtil.get("current_id"));
        // With no address there is nothing to load, so the hosting activity is finished and setup
        // stops here.
        if (TextUtils.isEmpty(pageInfo.getTrueAddress(needMap)) && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
            return;
        }
        TitleBarHelper.setTitle(titleBarLayout, getActivity(), pageInfo.getName());
        StatusBarHelper.setStatusBar(getActivity(), titleBarLayout,
                R.drawable.decoration_icon_status_bg, 255, true);
        TitleBarHelper.setTitleWithMenu(titleBarLayout, getActivity(), pageInfo.getName(), null, true);
        // Starts the template query alongside the page load below; both requests use the platform
        // number from LoginManager.
        presenter.queryTemplate(templateInfo.getId(), LoginManager.getInstance().getPlatformNum());
        // The navigation icon follows the same rule as the back key in onResume: the exit dialog
        // appears when needReload is set or the adapter reports changes, and otherwise the page
        // exits at once.
        titleBarLayout.setNavigationOnClickListener(view -> {
            if (needReload || getAdapter().getIsChange()) {
                showExitDialog();
            } else {
                exitPage();
            }
        });
        // The preview action opens the single-page preview route with the current page info and
        // subpath, in a fixed 50dp-wide slot.
        titleBarLayout.addAction(new TitleBarAction("预览") {
            @Override
            public void onClick(View view) {
                Router.getInstance().build("decoration_cms_single_preview")
                        .withSerializable("info", pageInfo)
                        .withString("key", subpath)
                        .navigation(context);
            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                return new ViewGroup.LayoutParams(DensityUtil.dip2px(50.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        loadCmsData(true);
    }

    /**
     * Registered as the state layout's retry listener in onViewCreated, so a retry reloads the
     * page with the loading state shown.
     */
    @Override
    public void onClick(View v) {
        loadCmsData(true);
    }

    @SuppressLint("CheckResult")
    public void loadCmsData(boolean showStateLayout) {
        // Only the loading indicator depends on the flag; the request itself always runs.
        if (showStateLayout)
            stStateLayout.showLoading();
        DecorationApi api = ServiceFactory.create(DecorationApi.class);
        // Computed once before the chain, so the address and the pool-id replacement step agree
        // even if "current_id" changes mid-request.
        boolean needMap = TextUtils.equals(templateInfo.getId(), SpUtil.get("current_id"));
        disposable = api.loadPage(pageInfo.getTrueAddress(needMap), LoginManager.getInstance().getPlatformNum())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new NetFallbacks.NetFallback())
                .map(new Function<KWKeepRespModel, String>() {
                    @Override
                    public String apply(@NonNull KWKeepRespModel respModel) throws Exception {
                        return respModel.getBody().string();
                    }
                })
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(@NonNull String s) throws Exception {
                        JSONObject pageCmsData = new JSONObject(s);
                        // For the current template the page JSON is passed on unchanged; only
                        // pages of another template have their product pool ids rewritten by the
                        // presenter.
                        if (needMap) {
                            AppLog.debug("未切模板 replaceNewProductPoolIdInCMSData 无需替换");
                            return Observable.just(pageCmsData);
                        }
                        return presenter.replaceProductPoolId(pageCmsData, subpath);
                    }
                })
                .map(new Function<JSONObject, String>() {
                    @Override
                    public String apply(@NonNull JSONObject jsonObject) throws Exception {
                        return jsonObject.toString();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String finalCmsData) throws Exception {
                        // Caching the final JSON under subpath is what lets the CmsDataEvent and
                        // pool handlers rebuild the list later from SpUtil without refetching.
                        getAdapter().setSpKey(subpath);
                        SpUtil.put(subpath, finalCmsData);
                    }
                })
                .map(new Function<String, CmsData>() {
                    @Override
                    public CmsData apply(@NonNull String s) throws Exception {
                        // The two boolean flags are passed to CmsDataParser.parse unchanged on
                        // both load paths.
                        return CmsDataParser.parse(s, false, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CmsData>() {
                    @Override
                    public void accept(CmsData cmsData) throws Exception {
                        if (cmsData.getPageInfoEntity() != null) {
                            siteId = cmsData.getPageInfoEntity().getSiteId();
                            pageId = cmsData.getPageInfoEntity().getPageId();
                            applyPageBackground(cmsData.getPageInfoEntity());
                        }
                        // The title and background rows are added only when the page has at least
                        // one module; an empty page gets neither row.
                        if (cmsData.getList() != null && cmsData.getList().size() > 0) {
                            for (int i = 0; i < cmsData.getList().size(); i++) {
                                CMSPackingModel model = toPackingModel((CmsModel) cmsData.getList().get(i));
                                packingModels.add(model);
                            }
                            addTitleModel(packingModels, cmsData.getPageInfoEntity());
                            addBackgroundModel(packingModels, cmsData.getPageInfoEntity());
                            setCmsData(packingModels);
                            stStateLayout.showContent();
                            getAdapter().setRefreshFloatButton(false);
                        } else {
                            // The empty state replaces the list only when nothing is showing yet,
                            // so a reload that returns no modules keeps the previous content on
                            // screen.
                            if (rvContent.getChildCount() == 0) {
                                stStateLayout.showEmpty();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // As with the empty case, the error state covers the list only when it has
                        // no rows; the error message is shown either way.
                        if (rvContent.getChildCount() == 0) {
                            stStateLayout.showError();
                        }
                        ErrorMessages.showError(getActivity(), e);
                    }
                });
    }

    @Override
    public void closeFloatView(View view, CmsModel model) {

    }

    /**
     * Visibility comes from the url: an empty url applies the caller's defaultImgVis, and any
     * other url makes the view visible. The placeholder is the generic icon unless the size type
     * is HORIZONTAL_LARGE or MENU.
     */
    @Override
    public void onCmsViewDisplayImage(ImageView imageView, String url, ImageSizeType type, int defaultImgVis) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(defaultImgVis);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        int placolder = R.drawable.ls_default_icon;
        if (type == ImageSizeType.HORIZONTAL_LARGE) {
            placolder = R.drawable.ls_default_icon_horizontal;
        } else if (type == ImageSizeType.MENU) {
            placolder = R.drawable.ls_empty_menu;
        }
        // A final copy is needed because placolder is reassigned above, and the anonymous target
        // below can only capture a final value.
        final int placolder0 = placolder;
        Glide.with(context).load(url).placeholder(placolder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(imageView) {

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // The placeholder is stretched with FIT_XY while loading, and the loaded
                        // image switches to CENTER_CROP, so each has its own scale type.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageResource(placolder0);
                    }

                    @Override
                    public void onResourceReady(@NonNull GlideDrawable resource, @Nullable GlideAnimation<? super GlideDrawable> transition) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so bus events that touch
        // the bound views arrive only while the view exists.
        EventBusHelper.register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // The bound views are released here, after onDestroyView, and a still running page load is
        // disposed so its consumers no longer run.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @SuppressLint("CheckResult")
    public void onEventMainThread(CmsDataEvent cmsDataEvent) {
        // Events with an empty key are ignored. Otherwise the page is marked as reloaded, so
        // leaving asks for confirmation, and the list is rebuilt from the SpUtil copy stored under
        // that key.
        if (cmsDataEvent != null && !TextUtils.isEmpty(cmsDataEvent.getCmsDataKey())) {
            needReload = true;
            packingModels.clear();
            // subscribeOn applies to the whole upstream, so the SpUtil read in the first map also
            // runs on an io thread even though it comes earlier in the chain.
            Observable.just(cmsDataEvent.getCmsDataKey())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(@NonNull String s) throws Exception {
                            return SpUtil.get(s);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .map(new Function<String, CmsData>() {
                        @Override
                        public CmsData apply(@NonNull String s) throws Exception {
                            return CmsDataParser.parse(s, false, true);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CmsData>() {
                        @Override
                        public void accept(CmsData cmsData) throws Exception {
                            // Unlike loadCmsData, this path does not update siteId, pageId or the
                            // background; it only rebuilds the module rows plus the synthetic
                            // title and background rows.
                            if (cmsData != null && cmsData.getList() != null && cmsData.getList().size() > 0) {
                                for (int i = 0; i < cmsData.getList().size(); i++) {
                                    CMSPackingModel model = toPackingModel((CmsModel) cmsData.getList().get(i));
                                    packingModels.add(model);
                                }
                                addTitleModel(packingModels, cmsData.getPageInfoEntity());
                                addBackgroundModel(packingModels, cmsData.getPageInfoEntity());
                                setCmsData(packingModels);
                                stStateLayout.showContent();
                                getAdapter().setRefreshFloatButton(false);
                            } else {
                                if (rvContent.getChildCount() == 0) {
                                    stStateLayout.showEmpty();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if (rvContent.getChildCount() == 0) {
                                stStateLayout.showError();
                            }
                            ErrorMessages.showError(getActivity(), e);
                        }
                    });
        }
    }

    /**
     * The pool chosen in poolView goes into the data of the module whose editor opened it, in the
     * cached page, which then reloads as after any module editor.
     */
    public void onEventMainThread(PoolItem31203Model poolItem) {
        // Any failure while reading, locating or patching the cached JSON returns before the write
        // and the reload, so the list and SpUtil stay as they were.
        try {
            JSONObject page = new JSONObject(SpUtil.get(subpath));
            new MetaJsonFinder().findContentById(getAdapter().editingModuleId, page).getJSONObject("data")
                    .put("poolId", poolItem.getPoolid()).put("poolName", poolItem.getPoolname());
            SpUtil.put(subpath, page.toString());
        } catch (Exception e) {
            return;
        }
        // The handler is called directly rather than through the bus, so the rebuild runs
        // synchronously from the cached copy just written.
        CmsDataEvent event = new CmsDataEvent();
        event.setCmsDataKey(subpath);
        onEventMainThread(event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment itself is the retry listener, and its onClick reloads the page.
        stStateLayout.setOnRetryListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //监听返回键
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The listener is set on every resume on the focused root view. Only the down event of the
        // back key is consumed and uses the same dirty check as the navigation icon, while other
        // keys return false and pass through.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (needReload || getAdapter().getIsChange()) {
                            showExitDialog();
                        } else {
                            exitPage();
                        }
                        return true;
                    }
                return false;
            }
        });
    }

    @Override
    public void onCmsViewClickListener(CmsModel cmsModel, String code, boolean isFloatView) {

    }

    @Override
    public void onCmsReportEvent(Object data, int action, String nodeId, String extras) {

    }

    @Override
    public void onCmsFloatViewReportEvent(Object data, int action, String nodeId, String extras) {

    }

    @Override
    public void updateThemeInfo() {
        //如果模板选中，更新主题色
        String jsonObj = SpUtil.get("current_template");
        // The update is skipped when the stored template is empty or 10 characters or fewer. Any
        // exception while parsing or building the request ends the method without calling the
        // presenter.
        if (!TextUtils.isEmpty(jsonObj) && jsonObj.length() > 10) {
            try {
                DecorationCurrentTemplate currentTemplate = JSON.parseObject(jsonObj, DecorationCurrentTemplate.class);
                DecorationUpdateThemeInfo info = new DecorationUpdateThemeInfo();
                // Four single-path fields are sent in this order: template id, theme color, tabbar
                // color and navi color. Each has one name in its path and one value taken from
                // templateInfo.
                ArrayList<DecorationUpdateThemeInfo.FieldInfo> fieldinfos = new ArrayList<>();
                DecorationUpdateThemeInfo.FieldInfo templateId = new DecorationUpdateThemeInfo.FieldInfo();
                ArrayList<String> name0 = new ArrayList<>();
                name0.add("current_template_id");
                templateId.setPath(name0);
                ArrayList<DecorationUpdateThemeInfo.dataInfo> dataInfos0 = new ArrayList<>();
                DecorationUpdateThemeInfo.dataInfo data0 = new DecorationUpdateThemeInfo.dataInfo();
                data0.setValue(templateInfo.getId());
                dataInfos0.add(data0);
                templateId.setData(dataInfos0);
                fieldinfos.add(templateId);
                //主题色
                DecorationUpdateThemeInfo.FieldInfo themecolor = new DecorationUpdateThemeInfo.FieldInfo();
                ArrayList<String> name1 = new ArrayList<>();
                name1.add("theme_color_template");
                themecolor.setPath(name1);
                ArrayList<DecorationUpdateThemeInfo.dataInfo> dataInfos1 = new ArrayList<>();
                DecorationUpdateThemeInfo.dataInfo data1 = new DecorationUpdateThemeInfo.dataInfo();
                data1.setValue(templateInfo.getTheme_color());
                dataInfos1.add(data1);
                themecolor.setData(dataInfos1);
                fieldinfos.add(themecolor);
                //tabbar主题色
                DecorationUpdateThemeInfo.FieldInfo tabbarcolor = new DecorationUpdateThemeInfo.FieldInfo();
                ArrayList<String> name2 = new ArrayList<>();
                name2.add("tabbar_color_template");
                tabbarcolor.setPath(name2);
                ArrayList<DecorationUpdateThemeInfo.dataInfo> dataInfos2 = new ArrayList<>();
                DecorationUpdateThemeInfo.dataInfo data2 = new DecorationUpdateThemeInfo.dataInfo();
                data2.setValue(templateInfo.getTabbar_color());
                dataInfos2.add(data2);
                tabbarcolor.setData(dataInfos2);
                fieldinfos.add(tabbarcolor);
                //导航背景色
                DecorationUpdateThemeInfo.FieldInfo actionbarcolor = new DecorationUpdateThemeInfo.FieldInfo();
                ArrayList<String> name3 = new ArrayList<>();
                name3.add("navi_color");
                actionbarcolor.setPath(name3);
                ArrayList<DecorationUpdateThemeInfo.dataInfo> dataInfos3 = new ArrayList<>();
                DecorationUpdateThemeInfo.dataInfo data3 = new DecorationUpdateThemeInfo.dataInfo();
                data3.setValue(templateInfo.getNavi_color());
                dataInfos3.add(data3);
                actionbarcolor.setData(dataInfos3);
                fieldinfos.add(actionbarcolor);
                info.setMulti(fieldinfos);
                // siteId and pageId come from the stored current template, not from the page
                // loaded into this fragment.
                presenter.updateTheme(templateInfo.getId(), info, currentTemplate.getSiteId(), currentTemplate.getPageId());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Confirming finishes the hosting activity without saving, and cancelling leaves the page open
     * with its edits.
     */
    public void showExitDialog() {
        ConfirmCallback confirmDialogCallback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                getActivity().finish();
            }

            @Override
            public void onCancel() {
            }

        };
        BaseConfirmDialog confirmDialog = BaseConfirmDialog.newInstance(getActivity()
                .getResources().getString(R.string.decoration_edit_modify_un_save_warning), false, confirmDialogCallback);
        showDialog(confirmDialog);
    }
}
