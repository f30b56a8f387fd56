/*
 * Shows a home page built from a CMS-driven list that Cms4Adapter renders. CMSMinePresenter loads
 * the page when the fragment starts, on pull-to-refresh, and on user-model and login events. It
 * answers through showCmsData or error, and both of these end the refresh animation. The adapter
 * calls back into this fragment, as its CmsViewListener, for item clicks and image loading. The
 * title bar background fades from transparent to opaque as the list scrolls, and page visits and
 * settings taps are reported through Monitor.
 */
package com.quarinex.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.event.IMUnreadEvent;
import com.quarinex.common.function.event.LSUserModelEvent;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.eventbus.LogoutEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;
import com.quarinex.mine.R2;
import com.quarinex.mine.model.StoreDetailNewResult;
import com.quarinex.mine.presenter.CMSMineContract;
import com.quarinex.mine.presenter.CMSMinePresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.quarinex.template.CmsData;
import com.quarinex.template.adapter.Cms4Adapter;
import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import route.Route;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import i4.RoundedIconTransformation;

import titlebar.TitleBarHelper;
import ie.RouterLinkUtils;

import titlebar.TitleBarIconAction;

import java.util.List;

import com.bumptech.glide.Glide;

import statusbar.StatusBarHelper;

import app.event.EventBusHelper;

import density.DensityUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

@Route(path = "minehomepage")
public class CMSMineFragment extends BSBaseFragment<CMSMineContract.View, CMSMinePresenter> implements CMSMineContract.View, CmsViewListener {

    /**
     * Created in initViews, so any method that touches it relies on initViews having run.
     */
    public Cms4Adapter adapter;
    public ImageView unreadIcon;
    public StoreDetailNewResult userInfo;

    @BindView(R2.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R2.id.srl_layout)
    public RefreshLayout srlLayout;
    @BindView(R2.id.titleBar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.rootView)
    public ViewGroup rootView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cms4_mine;
    }

    public void initViews() {
        // Alpha 0 starts the title bar background fully transparent, which matches the value the
        // scroll listener gives at the top of the list.
        StatusBarHelper.setTitleBarBackground(getActivity(), titleBar, R.drawable.bzui_titlebar_background, 0, true);
        TitleBarHelper.initTitleBar(titleBar, getActivity(), "我的", null, false);
        titleBar.addAction(new TitleBarIconAction(R.drawable.mine_icon_setting) {
            @Override
            public View createView(ViewGroup parent) {
                View view = super.createView(parent);
                // Adds 13 dp of horizontal padding on each side of the settings icon, which widens
                // the view and its touch area.
                view.setPadding(DensityUtil.dp(13f), 0, DensityUtil.dp(13f), 0);
                return view;
            }

            @Override
            public void performAction(View view) {
                // Opens the "setup" route, then reports the tap to Monitor together with the
                // clicked view.
                Router.getInstance()
                        .build("setup")
                        .navigation(context);
                Monitor.onMonitorMethod(this, "com.quarinex.mine.fragment.CMSMineFragment$1",
                        "com.quarinex.mine.fragment.CMSMineFragment", "performAction", false, new Object[]{view},
                        new Class[]{View.class}, void.class, 0, null, String.valueOf(20350), "01", null,
                        String.valueOf(view), null, null);
            }
        });
        srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshCms(false);
            }
        });
        srlLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // The title bar is hidden while the refresh header is pulled open (offset above 0)
                // and shown again once the header is back at 0.
                if(offset > 0){
                    titleBar.setVisibility(View.GONE);
                }else{
                    titleBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only pull-down refresh is enabled; the page has no load-more and no overscroll dragging.
        srlLayout.setEnableLoadMore(false);
        srlLayout.setEnableOverScrollDrag(false);
        adapter = new Cms4Adapter(context, this, rootView);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(adapter);
    }

    @Override
    public void showCmsData(CmsData cmsData) {
        // Numbers CmsBaseModel items from 1 in list order. Other models are skipped without using
        // up a number, so [base, other, base] gets indexes 1 and 2.
        if(cmsData != null && cmsData.getList() != null) {
            int index = 1;
            for ( CmsModel c : cmsData.getList()) {
                if(c instanceof CmsBaseModel) {
                    ((CmsBaseModel) c).setIndex(index++);
                }
            }
        }
        // Ends the refresh animation before the new data is bound, for the first load and for
        // pull-to-refresh alike.
        srlLayout.finishRefresh();
        // Null data is still handed to the adapter; only the numbering step and the float-button
        // step are skipped.
        adapter.setCmsData(cmsData);

        if (cmsData != null && cmsData.getList() != null && cmsData.getList().size() > 0) {
            // The refresh float button is turned off only when the page has at least one item;
            // with an empty or missing list it keeps its current state.
            adapter.setRefreshFloatButton(false);
        }
    }

    @Override
    public CmsData getCmsData() {
        // Reads back the data held by the adapter, as set in showCmsData.
        return adapter.getCmsData();
    }

    @Override
    public void setMineConfig(List<Object> configInfo) {

    }

    @Override
    public void setUserInfo(StoreDetailNewResult userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void error(Throwable e) {
        // Stops the refresh animation so a failed load does not leave the spinner running, then
        // shows the exception's message as a toast.
        srlLayout.finishRefresh();
        showToast(e.getMessage());
    }

    @Override
    public CMSMinePresenter createPresenter() {
        return new CMSMinePresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with removeStickyEvent in onDestroy.
        EventBusHelper.postSticky(this);

        // Views are set up before the first refresh request, because showCmsData and error both
        // use adapter and srlLayout.
        initViews();
        presenter.refreshCms(true);
        setupScrollListener();
    }
    private void setupScrollListener() {
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Pixel distance over which the title bar background goes from transparent to opaque.
            public int scrollThreshold = 300;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the total scroll offset rather than dy, so the alpha depends only on the
                // list's position.
                int scrollDistance = recyclerView.computeVerticalScrollOffset();

                // Fade the title bar background in over the first scrollThreshold pixels
                int alpha = 0;
                if (scrollDistance <= 0) {
                    alpha = 0;
                } else if (scrollDistance <= scrollThreshold) {
                    // For example, 150 px of scroll gives 150 / 300 * 255 = 127.5, which is cast
                    // down to 127; past 300 px the alpha stays at 255.
                    alpha = (int) ((float) scrollDistance / scrollThreshold * 255);
                } else {
                    alpha = 255;
                }
                StatusBarHelper.setTitleBarBackground(getActivity(), titleBar, R.drawable.bzui_titlebar_background, alpha, true);
            }
        });
    }

    private void trackOnHead() {
        // The referring URL comes from the hosting activity's intent extra "key_refer_url" and is
        // null when there is no activity or no intent.
        String url = getActivity() != null && getActivity().getIntent() != null ?
                getActivity().getIntent().getStringExtra("key_refer_url") : null;
        // Reports this head tap to Monitor together with the referring URL.
        Monitor.onMonitorMethod(this, "com.quarinex.mine.fragment.CMSMineFragment",
                "com.quarinex.mine.fragment.CMSMineFragment", "trackOnHead", false, new Object[0], null, void.class, 0,
                null, String.valueOf(20354), "01", null, null, null, url);
    }
    @Override
    public void onCmsViewClickListener(CmsModel cmsModel, String value, boolean isEasyHand) {
        // The "limitId" value opens a confirm dialog with no cancel button instead of navigating.
        if ("limitId".equals(value)) {
            BaseConfirmDialog.newInstance("您暂未开通访问！").setShowCancel(false)
                    .show(getChildFragmentManager(), getTag());
        } else {
            // Values containing "cmd=lsuserinfo" are reported through trackOnHead before the usual
            // navigation.
            if(value.contains("cmd=lsuserinfo")){
                trackOnHead();
            }
            // Values containing "cmd" are used as router links as they are. Empty values, or
            // values without "cmd", go through RouterLinkUtils.toRouterLink first.
            Router.getInstance().build(TextUtils.isEmpty(value) || !value.contains("cmd") ? RouterLinkUtils.toRouterLink(value) : value).navigation(context);
        }
    }

    @Override
    public void onCmsReportEvent(Object cmsModel, int reportType, String reportId, String realId) {
    }

    @Override
    public void onCmsViewDisplayImage(ImageView iv, String url, ImageSizeType sizeType, int nullGone) {
        // nullGone is the visibility used when there is no URL; with a URL the view is always made
        // visible.
        if(TextUtils.isEmpty(url)){
            iv.setVisibility(nullGone);
        }else{
            iv.setVisibility(View.VISIBLE);
        }

        // The placeholder is the default icon, or the empty-menu image for SMALL images.
        int default_icon = R.drawable.ls_default_icon;
        if (sizeType == ImageSizeType.SMALL) {
            default_icon = R.drawable.ls_empty_menu;
        }

        // Each image goes through RoundedIconTransformation, and DiskCacheStrategy.ALL keeps both
        // the source and the transformed result on disk.
        Glide.with(context).load(url).transform(new RoundedIconTransformation(context)).dontAnimate().placeholder(default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A visit is reported only when the fragment is shown and marked visible.
        // setUserVisibleHint covers the other order, where the fragment becomes visible after it
        // has resumed.
        if (!isHidden() && getUserVisibleHint()) {
            String url = getActivity() != null && getActivity().getIntent() != null ?
                    getActivity().getIntent().getStringExtra("key_refer_url") : null;
            Monitor.onMonitorEnter(this, "com.quarinex.mine.fragment.CMSMineFragment",
                    "com.quarinex.mine.fragment.CMSMineFragment", "onResume", false, new Object[0], null, void.class, 0,
                    null, null, "01", null, null, null, url);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports when the fragment becomes visible while already resumed, and passes the new
        // visibility flag along.
        if (getUserVisibleHint() && isResumed()) {
            String url = getActivity() != null && getActivity().getIntent() != null ?
                    getActivity().getIntent().getStringExtra("key_refer_url") : null;
            Monitor.onMonitorEnter(this, "com.quarinex.mine.fragment.CMSMineFragment",
                    "com.quarinex.mine.fragment.CMSMineFragment", "setUserVisibleHint", false,
                    new Object[]{new Boolean(isVisibleToUser)}, new Class[]{boolean.class}, void.class, 0, null, null, "01", null,
                    null, null, url);
        }
    }

    /**
     * Changes to the user model and a login both reload the page with refreshCms(false), the same
     * call that pull-to-refresh makes.
     */
    public void onEventMainThread(LSUserModelEvent event) {
        presenter.refreshCms(false);
    }

    public void onEventMainThread(LoginEvent ev) {
        presenter.refreshCms(false);
    }

    public void onEventMainThread(LogoutEvent ev) {
        // unreadIcon is touched only when it has been set; logout hides it whatever the count.
        if (unreadIcon != null) {
            unreadIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    public void onEventMainThread(IMUnreadEvent ev) {
        if (unreadIcon != null) {
            // Any positive unread count shows the icon, and a count of zero or less hides it.
            unreadIcon.setVisibility(ev.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

}
