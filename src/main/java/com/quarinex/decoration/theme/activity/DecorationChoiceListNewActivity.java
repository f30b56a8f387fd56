/*
 * Shows the pages of one decoration template, passed in as the "info" extra, as swipeable preview
 * cards, and lets the user publish or save the template, preview it, or open one page for editing.
 * onCreate fills the ViewPager from the template's page list and asks the presenter for template
 * data; the presenter reports back through the contract callbacks in this class. The id kept in
 * SpUtil under "current_id" links two steps: goToEdit reads it to choose between publishing and
 * saving, and onPublishSuccess writes it. applyCurrentTemplate merges the cached
 * "current_template" JSON with this template's colors into one theme update request.
 */
package com.quarinex.decoration.theme.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.theme.model.DecorationCurrentTemplate;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;
import com.quarinex.decoration.theme.model.DecorationUpdateThemeInfo;
import com.quarinex.decoration.theme.presenter.DecorationEditContract;
import com.quarinex.decoration.theme.presenter.DecorationEditPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import app.event.EventBusHelper;
import app.values.StringHolder;

import route.Route;

import toast.ToastUtils;

import util.SpUtil;
import titlebar.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import density.DensityUtil;

import login.LoginManager;

import dimen.DpUtils;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import imaging.BitmapUtils;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

@Route(path = "decoration_choice")
public class DecorationChoiceListNewActivity extends BSBaseActivity<DecorationEditContract.View, DecorationEditPresenter> implements DecorationEditContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;

    @BindView(R2.id.viewpager)
    public ViewPager viewpager;

    /**
     * Starts empty and is replaced by the template's own list in onCreate, so this field and the
     * adapter share one list object.
     */
    public ArrayList<DecorationTemplatesInfo.TemplatePageInfo> pages = new ArrayList<>();

    /**
     * Set from the "info" extra in onCreate and may stay null; goToEdit returns early in that
     * case, and in applyCurrentTemplate the resulting exception is caught by its catch block.
     */
    public DecorationTemplatesInfo currentTemplate;
    public int position;

    @Override
    public void onEmptyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_choice;
    }

    @Override
    public void onError(String err) {

    }

    /**
     * Shows the loading indicator, then publishes when this template's id equals the one stored
     * under "current_id" by onPublishSuccess, and saves it otherwise; the publish callbacks below
     * hide the indicator again.
     */
    @OnClick(R2.id.tv_page_edit)
    public void goToEdit() {
        if (currentTemplate == null) {
            return;
        }
        showLoadingProgress();
        if (TextUtils.equals(currentTemplate.getId(), SpUtil.getString("current_id"))) {
            presenter.publishTemplate(currentTemplate);
        } else {
            presenter.saveTemplate("", currentTemplate);
        }
    }

    /**
     * Opens the preview screen route with the whole template as its "info" extra.
     */
    @OnClick(R2.id.tv_page_prev)
    public void goToPrev() {
        Router.getInstance().build("decoration_cms_preview").withSerializable("info", currentTemplate).navigation(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        currentTemplate = (DecorationTemplatesInfo) getIntent().getSerializableExtra("info");
        // With no template the title falls back to the generic edit-template text; otherwise it is
        // the edit prefix followed by the template name.
        TitleBarHelper.initTitleBar(titleBar, this, currentTemplate == null ? "编辑模板" : "编辑" + currentTemplate.getName(), null, true);
        StatusBarHelper.setStatusBar(this, titleBar, R.drawable.decoration_icon_status_bg, true);

        // With no template, or with a null or empty page list, no adapter is set and no presenter
        // query runs, so the pager stays empty.
        if (currentTemplate != null && currentTemplate.getPages() != null && !currentTemplate.getPages().isEmpty()) {
            pages = currentTemplate.getPages();
            // Leaves a 15 dp gap between neighbouring cards.
            viewpager.setPageMargin(DensityUtil.dp2px(15.0F));
            // Keeps up to three pages on each side of the current one alive, so a template with
            // seven pages or fewer never has cards destroyed and re-inflated while swiping.
            viewpager.setOffscreenPageLimit(3);
            TemplatePageAdapter adapter = new TemplatePageAdapter(context, pages);
            viewpager.setAdapter(adapter);

            // Both queries go out only after the adapter is in place; their results arrive through
            // the contract callbacks.
            presenter.queryTemplate(currentTemplate.getId(), LoginManager.getInstance().getPlatformNum());
            presenter.queryCurrentTemplate();
        }
    }

    /**
     * Builds one multi-field theme update from this template and sends it with the site and page
     * ids taken from the cached "current_template" JSON.
     */
    @Override
    public void applyCurrentTemplate() {
        String str_current_template = SpUtil.getString("current_template");
        // An empty cached value, or one of 10 characters or fewer, is treated as absent and
        // nothing is sent.
        if (!TextUtils.isEmpty(str_current_template) && str_current_template.length() > 10) {
            try {
                // A parse failure, like any other exception in this block, lands in the catch
                // below and skips the update entirely.
                DecorationCurrentTemplate templateInfo = JSON.parseObject(str_current_template, DecorationCurrentTemplate.class);
                // Four FieldInfo entries follow, each with a one-element path naming the field and
                // a one-element data list holding its value: this template's id, then its theme,
                // tab bar and navigation colors, in that order.
                DecorationUpdateThemeInfo decorationUpdateThemeInfo = new DecorationUpdateThemeInfo();
                ArrayList<DecorationUpdateThemeInfo.FieldInfo> fieldInfos = new ArrayList<>();

                DecorationUpdateThemeInfo.FieldInfo dataInfo = new DecorationUpdateThemeInfo.FieldInfo();
                ArrayList<String> path = new ArrayList<>();
                path.add("current_template_id");
                dataInfo.setPath(path);
                ArrayList<DecorationUpdateThemeInfo.dataInfo> data = new ArrayList<>();
                DecorationUpdateThemeInfo.dataInfo dataInfo1 = new DecorationUpdateThemeInfo.dataInfo();
                dataInfo1.setValue(currentTemplate.getId());
                data.add(dataInfo1);
                dataInfo.setData(data);
                fieldInfos.add(dataInfo);

                DecorationUpdateThemeInfo.FieldInfo dataInfo2 = new DecorationUpdateThemeInfo.FieldInfo();
                ArrayList<String> path1 = new ArrayList<>();
                path1.add("theme_color_template");
                dataInfo2.setPath(path1);
                ArrayList<DecorationUpdateThemeInfo.dataInfo> data1 = new ArrayList<>();
                DecorationUpdateThemeInfo.dataInfo dataInfo3 = new DecorationUpdateThemeInfo.dataInfo();
                dataInfo3.setValue(currentTemplate.getTheme_color());
                data1.add(dataInfo3);
                dataInfo2.setData(data1);
                fieldInfos.add(dataInfo2);

                DecorationUpdateThemeInfo.FieldInfo dataInfo4 = new DecorationUpdateThemeInfo.FieldInfo();
                ArrayList<String> path2 = new ArrayList<>();
                path2.add("tabbar_color_template");
                dataInfo4.setPath(path2);
                ArrayList<DecorationUpdateThemeInfo.dataInfo> data2 = new ArrayList<>();
                DecorationUpdateThemeInfo.dataInfo dataInfo5 = new DecorationUpdateThemeInfo.dataInfo();
                dataInfo5.setValue(currentTemplate.getTabbar_color());
                data2.add(dataInfo5);
                dataInfo4.setData(data2);
                fieldInfos.add(dataInfo4);

                DecorationUpdateThemeInfo.FieldInfo dataInfo6 = new DecorationUpdateThemeInfo.FieldInfo();
                ArrayList<String> path3 = new ArrayList<>();
                path3.add("navi_color");
                dataInfo6.setPath(path3);
                ArrayList<DecorationUpdateThemeInfo.dataInfo> data3 = new ArrayList<>();
                DecorationUpdateThemeInfo.dataInfo dataInfo7 = new DecorationUpdateThemeInfo.dataInfo();
                dataInfo7.setValue(currentTemplate.getNavi_color());
                data3.add(dataInfo7);
                dataInfo6.setData(data3);
                fieldInfos.add(dataInfo6);

                decorationUpdateThemeInfo.setMulti(fieldInfos);

                // The template id goes both as the first argument and inside the
                // current_template_id field built above.
                presenter.updateTheme(currentTemplate.getId(), decorationUpdateThemeInfo, templateInfo.getSiteId(), templateInfo.getPageId());

            } catch (Exception e) {
                // a malformed cached template is ignored
            }

        }

    }

    /**
     * Both failure callbacks only hide the indicator shown by goToEdit and show the same
     * publish-failed toast.
     */
    @Override
    public void onPublishError(String msg) {
        hideLoadingProgress();
        ToastUtils.show(this,"发布失败");
    }

    @Override
    public void onPublishFail(String msg) {
        hideLoadingProgress();
        ToastUtils.show(this,"发布失败");
    }

    /**
     * Stores the returned message under "current_id", which goToEdit compares with the template id
     * on the next tap.
     */
    @Override
    public void onPublishSuccess(String msg) {
        hideLoadingProgress();
        ToastUtils.show(this,"发布成功");
        EventBusHelper.register(new StringHolder());
        SpUtil.putString("current_id", msg);
    }

    @Override
    public DecorationEditPresenter createPresenter() {
        return new DecorationEditPresenter();
    }

    /**
     * Reports each resume to Monitor with this class's name and the "key_refer_url" extra, which
     * is null when there is no intent or no such extra.
     */
    @Override
    public void onResume() {
        super.onResume();
        String referUrl = null;
        if (getIntent() != null)
            referUrl = getIntent().getStringExtra("key_refer_url");
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.theme.activity.DecorationChoiceListNewActivity", "com.quarinex.decoration.theme.activity.DecorationChoiceListNewActivity", "onResume", false, new Object[0], null, Void.TYPE, 0, null, null, "", null, null, null, referUrl);
    }

    /**
     * The index travels under the key "postion", the same spelling DecorationEditActivity reads;
     * that activity finishes at once when the index is missing or negative.
     */
    private void startEditPage(int position) {
        Router.getInstance().build("decoration_cms_edit")
                .withSerializable("info", currentTemplate)
                .withInt("postion", position)
                .navigation(context);
    }

    /**
     * Builds one card per template page, each holding a preview image, the page name and an edit
     * row.
     */
    public class TemplatePageAdapter extends PagerAdapter {
        public Context context;
        public List<DecorationTemplatesInfo.TemplatePageInfo> pages;

        public TemplatePageAdapter(Context context, List<DecorationTemplatesInfo.TemplatePageInfo> pages) {
            this.context = context;
            this.pages = pages;
        }

        /**
         * Returning POSITION_NONE makes ViewPager drop and re-instantiate every card whenever
         * notifyDataSetChanged is called, instead of keeping existing cards.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        /**
         * The object is the card view that instantiateItem returned, so removing it from the
         * container is the whole teardown.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Holds because instantiateItem returns the inflated card view itself as the page key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final DecorationTemplatesInfo.TemplatePageInfo info = pages.get(position);
            int screenWith = viewpager.getMeasuredWidth();
            int maxWith = DpUtils.dp2px(DecorationChoiceListNewActivity.this.context, 90.0F);
            // Inflated without a parent and then added with MATCH_PARENT, so the card fills the
            // pager page whatever the layout root declares.
            View item = LayoutInflater.from(context).inflate(R.layout.decoration_template_page_item, null);
            final ImageView iv_template_icon = ((ImageView) item.findViewById(R.id.iv_template_icon));
            LinearLayout ll_template_page_edit = ((LinearLayout) item.findViewById(R.id.ll_template_page_edit));
            TextView tv_template_page_name = (TextView) item.findViewById(R.id.tv_template_page_name);
            container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(position, false);
                }
            });

            // Loads the page image with no crossfade and caches the original source data on disk;
            // the custom target below sets the scale type for every load state.
            Glide.with(DecorationChoiceListNewActivity.this.context)
                    .load(info.getPageImage())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new GlideDrawableImageViewTarget(iv_template_icon) {
                        // Clear, failure and start all show the default icon stretched with
                        // FIT_XY, so a card never keeps a stale or broken image.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            iv_template_icon.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv_template_icon.setImageResource(R.drawable.ls_default_icon);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            iv_template_icon.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv_template_icon.setImageResource(R.drawable.ls_default_icon);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            iv_template_icon.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv_template_icon.setImageResource(R.drawable.ls_default_icon);

                        }

                        // A bitmap drawable yields its bitmap directly; any other drawable is
                        // drawn into a new bitmap by BitmapUtils. If no bitmap comes out, the
                        // default icon set in onLoadStarted stays.
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                            final Bitmap bitmap;
                            if (resource instanceof GlideBitmapDrawable) {
                                bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                            } else {
                                bitmap = BitmapUtils.drawableToBitmap(resource);
                            }
                            if (bitmap == null) {
                                return;
                            }
                            // Scales to the image view's measured size, and FIT_CENTER then keeps
                            // the whole image visible inside the view.
                            Bitmap bitmap1 = BitmapUtils.scaleBitmap(bitmap, iv_template_icon.getMeasuredWidth(), iv_template_icon.getMeasuredHeight());
                            iv_template_icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            iv_template_icon.setImageBitmap(bitmap1);
                        }
                    });

            // The edit row opens the page editor for this card's index.
            ll_template_page_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startEditPage(position);
                }
            });

            tv_template_page_name.setText(info.getName());
            final int finalPosition = position;
            // Tapping anywhere on the card opens the same editor as the edit row, using this
            // card's index.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startEditPage(finalPosition);
                }
            });
            return item;
        }


    }


}
