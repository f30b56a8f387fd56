/*
 * A horizontal row showing a tag title with either an age subtitle or a status icon beside it. The
 * constructor inflates kidim_tag_item into this layout and hides both extras, so only the title
 * shows until showSubtitle or showStatus is called. Each of those two keeps just one extra
 * visible. The setters store each value and push it straight into its widget. The left margin is
 * applied only to whichever extra is visible at that moment, so call a show method before
 * setmMarginLeft.
 */
package tagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;

/**
 * 类描述：图标view
 *
 * @description 图标view
 */

public class TagItemView extends LinearLayout {

    //    标签年龄
    public String age;
    //    标签名字
    public String tagName;
    //    标签状态
    public int imgStatus;
    //    标签距离其他标签或者文字的距离
    public int marginLeft;

    /**
     * Kept for inflating the layout in initViews.
     */
    public Context context;


    /**
     * These three point at children of the inflated layout; setmIvTagStatus and setmTvTagName can
     * replace the status and title references.
     */
    public ImageView statusImage;
    public TextView   subtitleView;
    public TextView   titleView;

    public TagItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 初始化item布局
     */
    private void initViews() {
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout to this row, so v is this row and the lookups
        // below search its children.
        View v = inflater.inflate(R.layout.kidim_tag_item, this);//layout为在XML文件中的自定义布局。
        statusImage = (ImageView) v.findViewById(R.id.iv_tag_status);
        subtitleView = (TextView) v.findViewById(R.id.tv_tag_subtitle);
        titleView = (TextView) v.findViewById(R.id.tv_tag_title);
        hideViews();
    }

    /**
     * 隐藏控件
     */
    private void hideViews() {
        subtitleView.setVisibility(GONE);
        statusImage.setVisibility(GONE);
    }

    /**
     * 设置边距
     */
    private void applyMargin() {
        // Only visible extras get the margin. A margin set while both are hidden is stored but
        // reaches neither view until setmMarginLeft runs again.
        if (subtitleView.getVisibility() == VISIBLE) {
            LayoutParams layoutParams = (LayoutParams) subtitleView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = marginLeft;
                subtitleView.setLayoutParams(layoutParams);
            }
        }
        if (statusImage.getVisibility() == VISIBLE) {
            LayoutParams layoutParams = (LayoutParams) statusImage.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = marginLeft;
                statusImage.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 显示年龄
     */
    public void showSubtitle() {
        // Showing one extra hides the other. Neither show method reapplies the margin.
        subtitleView.setVisibility(VISIBLE);
        statusImage.setVisibility(GONE);
    }

    /**
     * 显示item的状态图标
     */
    public void showStatus() {
        subtitleView.setVisibility(GONE);
        statusImage.setVisibility(VISIBLE);
    }

    public String getmAge() {
        return age;
    }

    public int getmImgStatus() {
        return imgStatus;
    }

    public ImageView getmIvTagStatus() {
        return statusImage;
    }

    public int getmMarginLeft() {
        return marginLeft;
    }

    public String getmTagName() {
        return tagName;
    }

    public TextView getmTvTagName() {
        return titleView;
    }


    public void setmAge(String age) {
        this.age = age;
        // The text is set even while the subtitle is hidden.
        subtitleView.setText(age);
    }

    public void setmImgStatus(int imgStatus) {
        this.imgStatus = imgStatus;
        // The int is used as a drawable resource id.
        statusImage.setImageResource(imgStatus);
    }

    public void setmIvTagStatus(ImageView mIvTagStatus) {
        // Only the field changes; the given view is not added to this layout, yet later setters
        // and margin updates go to it.
        this.statusImage = mIvTagStatus;
    }

    public void setmMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        applyMargin();
    }


    public void setmTagName(String tagName) {
        this.tagName = tagName;
        titleView.setText(tagName);
    }

    public void setmTvTagName(TextView mTvTagName) {
        this.titleView = mTvTagName;
    }
}
