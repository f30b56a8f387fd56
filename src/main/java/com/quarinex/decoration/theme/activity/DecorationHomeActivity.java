/*
 * Shows decoration templates as swipeable pages and marks the one in use. onCreate sets up the
 * title bar and pager, then asks the presenter for templates. onTemplatesLoaded stores the list
 * and requests the current template. onCurrentTemplateLoaded resolves that template's id to an
 * index and moves the pager, preferring the template id passed in the intent. A ShopSelectEvent
 * switches the store through the presenter. onShopPageViewsLoaded copies page-view data onto the
 * shown template's pages before routing to the choice screen. currentPage is updated by swipes and
 * taps, and it is the shared index these steps use to pick the template.
 */
package com.quarinex.decoration.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.model.ShopPageViewEntity;
import com.quarinex.common.model.ShopPageViewEntityList;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.theme.model.DecorationCurrentTemplate;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;
import com.quarinex.decoration.theme.presenter.DecorationHomeContract;
import com.quarinex.decoration.theme.presenter.DecorationHomePresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import app.state.StateLayout2;
import app.url.ApiUrls;
import app.url2.UrlRewriter;
import app.event.EventBusHelper;
import app.values.StringHolder;

import route.Route;

import store.StoreUtils;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import menu.TitleBarMenuItem;

import util.SpUtil;
import titlebar.TitleBarHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import density.DensityUtil;

import shop.ShopSelectEvent;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import graphics.BitmapUtils;

/**
 * Reached through the router by the path decoration_home.
 */
@Route(
    path = "decoration_home"
)
public class DecorationHomeActivity extends BSBaseActivity<DecorationHomeContract.View,DecorationHomePresenter> implements DecorationHomeContract.View {
    /**
     * These view fields are assigned by DecorationHomeActivity_ViewBinding from the layout ids and
     * are nulled by its unbind.
     */
    @BindView(R.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.edit)
    public TextView edit;
    @BindView(R.id.st_state_layout)
    public StateLayout2 stStateLayout;
    public TemplatePageAdapter templateAdapter;
    /**
     * Index of the page the pager shows. onPageSelected and setCurrentPage change it; goToEdit,
     * the ShopSelectEvent handler and onShopPageViewsLoaded read it to pick a template.
     */
    public int currentPage;
    /**
     * Position in templates of the template reported as in use, or -1 when its id matches none.
     * The adapter labels that page as current.
     */
    public int currentTemplateIndex = -1;
    /**
     * Position of the template whose id came in the intent extra templateid, or -1. When set, it
     * takes priority over currentTemplateIndex for the first page shown.
     */
    public int initialTemplateIndex = -1;
    /**
     * Backing list read directly by the adapter. It is cleared and refilled in place, so the
     * adapter always sees the same instance.
     */
    public ArrayList<DecorationTemplatesInfo> templates = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_home;
    }

    /**
     * Opens the store picker first, then passes on the shown template only when currentPage is
     * within templates.
     */
    @OnClick(R.id.edit)
    public void goToEdit() {
        openStoreSelection();
        DecorationTemplatesInfo template = getTemplateAt(currentPage);
        if (template != null) {
            openTemplateEdit(template);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed again in onDestroy.
        EventBusHelper.postSticky(this);
        TitleBarHelper.setup(titleBarLayout, this, "装修素材区", null, true);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.drawable.decoration_icon_status_bg, true);
        titleBarLayout.addAction(new TitleBarMenuItem(R.drawable.decoration_icon_help) {

            @Override
            public View createView(ViewGroup parent) {
                View view = super.createView(parent);
                // Adds 15dp of right padding, converted to pixels for the screen density, so the
                // help icon sits in from the edge.
                view.setPadding(0, 0, DensityUtil.dip2px(15.f), 0);
                return view;
            }

            @Override
            public void onClick(View v) {
                onHelpButtonClicked(DecorationHomeActivity.this);
            }
        });
        // Sets a 15dp gap between pages. Keeping 3 pages alive on each side avoids re-inflating
        // and reloading neighbours while swiping.
        viewpager.setPageMargin(DensityUtil.dip2px(15.f));
        viewpager.setOffscreenPageLimit(3);
        templateAdapter = new TemplatePageAdapter(this.context);
        viewpager.setAdapter(templateAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only records the new index; a swipe reloads nothing.
                setCurrentPosition(DecorationHomeActivity.this,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The loading indicator stays up until onCurrentTemplateLoaded, the empty branch of
        // onTemplatesLoaded or a failure callback hides it.
        showLoadingProgress();
        presenter.getAppInfoByType();

    }


    @Override
    public DecorationHomePresenter createPresenter() {
        return new DecorationHomePresenter();
    }

    /**
     * Builds one page per entry in templates, reading the activity's list and current-template
     * index directly.
     */
    public class TemplatePageAdapter extends PagerAdapter {
        public Context context;

        public TemplatePageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all
            // live pages. This is how the in-use label refreshes after currentTemplateIndex
            // changes.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // An empty list gives zero pages, so the pager shows nothing until onTemplatesLoaded
            // fills it.
            if (templates == null || templates.isEmpty()) {
                return 0;
            } else {
                return templates.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, then added at match-parent size so it fills the page.
            View decorationPageView = LayoutInflater.from(context).inflate(R.layout.decoration_style_item, null);
            container.addView(decorationPageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TemplateViewHolder holder = new TemplateViewHolder(decorationPageView);
            DecorationTemplatesInfo info = templates.get(position);
            // Caches the source image on disk. While loading, after a failure or when cleared, the
            // callbacks below show the default icon stretched with FIT_XY.
            Glide.with(getActivityContext(DecorationHomeActivity.this))
                    .load(info.getImage())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new GlideDrawableImageViewTarget(holder.picView) {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            holder.picView.setScaleType(ImageView.ScaleType.FIT_XY);
                            holder.picView.setImageResource(R.drawable.ls_default_icon);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            holder.picView.setScaleType(ImageView.ScaleType.FIT_XY);
                            holder.picView.setImageResource(R.drawable.ls_default_icon);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            holder.picView.setScaleType(ImageView.ScaleType.FIT_XY);
                            holder.picView.setImageResource(R.drawable.ls_default_icon);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable res, GlideAnimation<? super GlideDrawable> transition) {
                            // Takes the bitmap straight from a bitmap drawable and converts any
                            // other drawable. A null result returns early and leaves the default
                            // icon in place.
                            Bitmap bitmap = null;
                            if(res instanceof GlideBitmapDrawable) {
                                bitmap = ((GlideBitmapDrawable) res).getBitmap();
                            }else {
                                bitmap = BitmapUtils.toBitmap(res);
                            }
                            if (bitmap == null) {
                                return;
                            }
                            // Scales to the image view's measured width and height, then shows the
                            // result centred with FIT_CENTER.
                            bitmap = BitmapUtils.scaleTo(bitmap, holder.picView.getMeasuredWidth(), holder.picView.getMeasuredHeight());
                            holder.picView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            holder.picView.setImageBitmap(bitmap);
                        }
                    });
            // Labels the page as in use only when its position equals currentTemplateIndex, so
            // with -1 no page gets that label.
            if (position == getCurrentTemplateIndex(DecorationHomeActivity.this)) {
                holder.currentUserView.setText("当前使用");
            } else {
                holder.currentUserView.setText("当前未使用");
            }
            // Tapping a page moves the pager to that position without animation.
            holder.itemView.setOnClickListener(v1 -> {
                selectPageFromAdapter(DecorationHomeActivity.this, position);
            });
            holder.usedCountView.setText(String.valueOf(info.getUse_count()));
            holder.browseCountView.setText(String.valueOf(info.getBrowse_count()));
            holder.templateNameView.setText(info.getName());
            holder.templateDescView.setText(info.getDesc());
            return decorationPageView;
        }
    }

    /**
     * Holds the views of one page, with the inflated page root kept as itemView.
     */
    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView templateNameView;
        public TextView templateDescView;
        public TextView usedCountView;
        public TextView browseCountView;
        public TextView currentUserView;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.pic);
            templateNameView = itemView.findViewById(R.id.template_name);
            templateDescView = itemView.findViewById(R.id.template_desc);
            usedCountView = itemView.findViewById(R.id.template_used);
            browseCountView = itemView.findViewById(R.id.template_browse);
            currentUserView = itemView.findViewById(R.id.tv_template_current_user);
        }
    }
    private void openStoreSelection() {
        Bundle bundle = new Bundle();
        bundle.putString("changeLoc", "0");
        Router.getInstance().build("biselectstore").with(bundle).navigation(DecorationHomeActivity.this.context);
    }

    /**
     * Stops with a toast if the shown template is missing or has no pages. Otherwise it stores the
     * event's code as the current store id and asks the presenter to switch store for that
     * template.
     */
    public void onEventMainThread(ShopSelectEvent event) {
                DecorationTemplatesInfo info = getTemplateAt(currentPage);
        if (info == null || info.getPages() == null || info.getPages().isEmpty()) {
            showToast("该模板没有可装修页面");
            return;
        }
        String storeId = event.getCode();
        StoreUtils.setCurrentStoreId(storeId);
        presenter.switchStore(storeId, info);
    }

    /**
     * Any StringHolder event reloads the current template, which refreshes the in-use label and
     * repositions the pager.
     */
    public void onEventMainThread(StringHolder holder) {
        presenter.getCurrentTemplate();
    }

    /**
     * Linear scan using TextUtils.equals, so a null id matches a template whose id is also null.
     * Returns the first match or -1.
     */
    private int findTemplateIndexById(String id) {
        if (templates == null) {
            return -1;
        } else {
            int size = templates.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(templates.get(i).getId(), id)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Bounds check: --size sets the upper limit to size - 1. With 3 templates, indexes 0 to 2
     * return an entry, while 3 or -1 return null. size is a local copy, so the list is unchanged.
     */
    private DecorationTemplatesInfo getTemplateAt(int index) {
        if (templates == null) {
            return null;
        } else {
            int size = templates.size();
            if (index >= 0 && index <= --size) {
                return templates.get(index);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onTemplatesLoaded(ArrayList<DecorationTemplatesInfo> list) {
        // A null or empty result hides the pager and edit button and shows the empty state rather
        // than the error state.
        if (list == null || list.isEmpty()) {

            hideLoadingProgress();
            viewpager.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            stStateLayout.showEmpty();
        } else {
                // The list is replaced before the current template is requested, so the id lookup
                // in onCurrentTemplateLoaded searches the new entries.
                templates.clear();
                templates.addAll(list);
                templateAdapter.notifyDataSetChanged();
                presenter.getCurrentTemplate();
                // Resolves the intent's templateid against the freshly loaded list; an absent
                // extra or an unknown id leaves -1.
                initTemplateIndexFromIntent();
        }
    }
    private void initTemplateIndexFromIntent() {
        String tag = getIntent().getStringExtra("templateid");
        initialTemplateIndex = findTemplateIndexById(tag);
    }
/**
 * Saves the template as JSON and its id through SpUtil under current_template and current_id. It
 * then recomputes currentTemplateIndex and rebuilds the pages so the in-use label moves.
 */
@Override
    public void onCurrentTemplateLoaded(DecorationCurrentTemplate template) {
        SpUtil.put("current_template", new Gson().toJson(template));
        String currentId = template.getCurrent_template_id();
        SpUtil.put("current_id", currentId);
        currentTemplateIndex = findTemplateIndexById(currentId);
        templateAdapter.notifyDataSetChanged();
        stStateLayout.showContent();
        viewpager.setVisibility(View.VISIBLE);
        edit.setVisibility(View.VISIBLE);
        hideLoadingProgress();
        // Runs 50 ms later on a new Handler. Example: intent template found at 2 and in-use
        // template at 0 gives page 2. Intent -1 and in-use 0 gives page 0. Both -1 passes -1,
        // which setCurrentPage ignores, so the pager stays put.
        new Handler().postDelayed(() -> {
            int position = initialTemplateIndex == -1 ? currentTemplateIndex : initialTemplateIndex;
            setCurrentPage(position);
        }, 50);

    }

    @Override
    public void onShopPageViewsLoaded(ShopPageViewEntityList list) {
        // Checked again here because a swipe can change currentPage after the store was chosen.
        DecorationTemplatesInfo info = getTemplateAt(currentPage);
        if (info == null || info.getPages() == null || info.getPages().isEmpty()) {
            showToast("该模板没有可装修页面");
            return;
        }
        for (ShopPageViewEntity shopPageViewEntity : list.getList()) {
            // hasIds is false when the entry is null or lacks a site or page id; the pages then
            // pass through unchanged.
            final boolean hasIds = shopPageViewEntity != null
                    && !TextUtils.isEmpty(shopPageViewEntity.getSiteId()) && !TextUtils.isEmpty(shopPageViewEntity.getPageId());
            // Copy the page view ids and address onto the template page with the same subpath
            List<DecorationTemplatesInfo.TemplatePageInfo> collectTargets = Observable.fromIterable(info.getPages()).map(new Function<DecorationTemplatesInfo.TemplatePageInfo, DecorationTemplatesInfo.TemplatePageInfo>() {
                @Override
                public DecorationTemplatesInfo.TemplatePageInfo apply(DecorationTemplatesInfo.TemplatePageInfo page) throws Exception {
                    if (!hasIds) {
                        return page;
                    }
                    // A page receives the site id, page id and normalized request URL only if
                    // UrlRewriter recognises its subpath and that subpath equals the entry's.
                    boolean isKnownPage = UrlRewriter.isKnownPage(page.getEffect_subpath());
                    if (isKnownPage) {
                        if (shopPageViewEntity.getEffect_subpath().equals(page.getEffect_subpath())) {
                            page.setAppShopPageViewSiteId(shopPageViewEntity.getSiteId());
                            page.setAppShopPageViewPageId(shopPageViewEntity.getPageId());
                            String normalizedUrl = UrlRewriter.normalizeUrl(shopPageViewEntity.getReq_json_url());
                            page.setAppShopPageViewAddress(normalizedUrl);
                        }
                    }
                    return page;
                }
            }).toList().blockingGet();
            ArrayList<DecorationTemplatesInfo.TemplatePageInfo> updatedPage = new ArrayList<>();
            updatedPage.addAll(collectTargets);
            // The list is replaced after each entry, so later entries see earlier updates. The
            // page objects are the same ones, modified in place.
            info.setPages(updatedPage);
        }
        // Opens the choice screen, passing the updated template as a Serializable extra under
        // info.
        openDecorationChoice(info);
}


    private void openDecorationChoice(DecorationTemplatesInfo info) {
        Router.getInstance().build("decoration_choice")
                .withSerializable("info", info)
                .navigation(this.context);

    }


    /**
     * Static accessors let the adapter and listeners reach the activity's state. This one records
     * the position without moving the pager and returns it unchanged.
     */
    public static int setCurrentPosition(DecorationHomeActivity decorationHomeActivity, int position) {
        decorationHomeActivity.currentPage = position;
        return position;
    }
    public static ArrayList getTemplates(DecorationHomeActivity decorationHomeActivity) {
        return decorationHomeActivity.templates;
    }
    public static Context getActivityContext(DecorationHomeActivity decorationHomeActivity) {
        return decorationHomeActivity.context;
    }
    public static int getCurrentTemplateIndex(DecorationHomeActivity decorationHomeActivity) {
        return decorationHomeActivity.currentTemplateIndex;
    }
    public static void selectPageFromAdapter(DecorationHomeActivity decorationHomeActivity, int position) {
        decorationHomeActivity.setCurrentPage(position);
    }

    /**
     * Ignores a negative index, such as -1 from a failed id lookup; otherwise jumps without
     * animation.
     */
    private void setCurrentPage(int index) {
        if (index >= 0 && viewpager != null) {
            currentPage = index;
            viewpager.setCurrentItem(index, false);
        }
    }


    /**
     * Target of the title bar's help action.
     */
    public static void onHelpButtonClicked(DecorationHomeActivity decorationHomeActivity) {
        decorationHomeActivity.openHelpPage();
    }

    private void openHelpPage() {
        Router.getInstance().build(ApiUrls.articleModule).navigation(this.context);
    }

    private void openTemplateEdit(DecorationTemplatesInfo template) { //空方法
    }

    /**
     * All three failure callbacks lead to the same error screen.
     */
    @Override
    public void onQueryFailed(String msg) {
        showEmptyState();
    }

    @Override
    public void onFetchFailed(String msg) {
        showEmptyState();
    }

    @Override
    public void onRequestFailed(String msg) {
        showEmptyState();
    }
    /**
     * Shows the error view rather than the empty view. Retry shows loading and repeats the first
     * request, restarting the sequence through onTemplatesLoaded.
     */
    private void showEmptyState() {
        hideLoadingProgress();
        viewpager.setVisibility(View.GONE);
        edit.setVisibility(View.GONE);
        stStateLayout.showError();
        stStateLayout.setOnRetryListener(v -> {
            stStateLayout.showLoading();
            presenter.getAppInfoByType();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent i = this.getIntent();
        // Uses null as the referring URL when there is no intent, then reports the resume to
        // Monitor with this class and method name.
        String referUrl = (i != null ? i.getStringExtra("key_refer_url") : null);
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.theme.activity.DecorationHomeActivity", "com.quarinex.decoration.theme.activity.DecorationHomeActivity", "onResume", false, new Object[]{}, null, void.class, 0, null, null, "", null, null, null, referUrl);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the sticky event posted in onCreate.
        EventBusHelper.removeStickyEvent(this);
    }
}
