/*
 * Finds the views RecommendDataActivity uses under a root view, stores them in the activity's
 * fields, and wires two click targets: the upload view to chooseAndUploadRecommendVideo and the
 * remove icon to removeCurrentVideo. The two clickable views are also kept in this binding's own
 * fields, so unbind can detach their listeners after it has nulled the activity's fields. Every
 * lookup is required and throws on a missing id or wrong view class. Unbind works once and throws
 * on a second call.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of a RecommendDataActivity to its fields and clears them again in unbind.
 */
public class RecommendDataActivity_ViewBinding implements Unbinder {
  public RecommendDataActivity target;
  /**
   * Kept so that unbind can remove the upload listener after target.llUploadVideo has been nulled.
   */
  public View viewll_upload_video;
  public View viewiv_remove_current_video;

  /**
   * Binds against the window's decor view, so the lookups search the whole window hierarchy.
   */
  @UiThread
  public RecommendDataActivity_ViewBinding(RecommendDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the two anonymous click listeners can call it.
   */
  @UiThread
  public RecommendDataActivity_ViewBinding(final RecommendDataActivity target, View source) {
    this.target = target;
    View view;
    target.ivRecommendDataHead = Utils.findRequiredViewAsType(source, R.id.iv_recommend_data_head, "field 'ivRecommendDataHead'", ImageView.class);
    target.ivCurrentVideo = Utils.findRequiredViewAsType(source, R.id.iv_current_video, "field 'ivCurrentVideo'", ImageView.class);
    target.etRecommendData = Utils.findRequiredViewAsType(source, R.id.et_recommend_data, "field 'etRecommendData'", EditText.class);
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    // Found as a plain View first so that one object serves both the cast field and the listener.
    // The error text names the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_remove_current_video, "field 'ivRemoveCurrentVideo' and method 'removeCurrentVideo'");
    target.ivRemoveCurrentVideo = Utils.castView(view, R.id.iv_remove_current_video, "field 'ivRemoveCurrentVideo'", ImageView.class);
    viewiv_remove_current_video = view;
    // The debouncing listener ignores taps that arrive before its posted re-enable runs on the
    // main thread, which filters out quick repeats on the remove icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeCurrentVideo();
      }
    });
    // Cast to RelativeLayout, so the layout must use that class, or a subclass of it, for this id.
    target.llCurrentVideo = Utils.findRequiredViewAsType(source, R.id.ll_current_video, "field 'llCurrentVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_video, "field 'llUploadVideo' and method 'chooseAndUploadRecommendVideo'");
    target.llUploadVideo = Utils.castView(view, R.id.ll_upload_video, "field 'llUploadVideo'", LinearLayout.class);
    viewll_upload_video = view;
    // Wired the same way as the remove icon, so repeated quick taps on upload are filtered too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAndUploadRecommendVideo();
      }
    });
    target.llUploadVideoWrapper = Utils.findRequiredViewAsType(source, R.id.ll_upload_video_wrapper, "field 'llUploadVideoWrapper'", LinearLayout.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ScrollView.class);
    // A differently cased id from the others, but still required like every other lookup.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", TitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so even a partly failed unbind cannot be repeated.
    this.target = null;

    target.ivRecommendDataHead = null;
    target.ivCurrentVideo = null;
    target.etRecommendData = null;
    target.tvInputCount = null;
    target.ivRemoveCurrentVideo = null;
    target.llCurrentVideo = null;
    target.llUploadVideo = null;
    target.llUploadVideoWrapper = null;
    target.llTitleBar = null;
    target.llContent = null;
    target.rootView = null;
    target.titleBarLayout = null;

    // Listeners are cleared through the stored views, because the matching activity fields are
    // already null. Each listener holds the activity, so detaching them lets the views drop it.
    viewll_upload_video.setOnClickListener(null);
    viewll_upload_video = null;

    viewiv_remove_current_video.setOnClickListener(null);
    viewiv_remove_current_video = null;
  }
}
