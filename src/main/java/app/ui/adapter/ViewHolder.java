package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches child views of one item view and offers chainable setters. The holder stores itself as
 * the tag of its view.
 */
public class ViewHolder {

    public SparseArray<View> views;
    public View convertView;
    public boolean reusable = true;

    public ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Holders inflated here are marked non-reusable, so get() hands them back for recycled
        // views. Holders built from a carrier keep true and are replaced on the next get().
        this.reusable = false;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 获取ViewHolder
     *
     * @param context     上下文
     * @param contentView 缓存view
     * @param parent      创建View时，需要的父容器
     * @param layoutID    子布局
     * @return ViewHolder
     */
    public static ViewHolder get(Context context, View contentView, ViewGroup parent, int layoutID) {
        // A non-null contentView must carry a ViewHolder tag, or the cast throws.
        if (contentView == null || ((ViewHolder) contentView.getTag()).reusable) {
            return new ViewHolder(context, parent, layoutID);
        }
        return (ViewHolder) contentView.getTag();
    }

    /**
     * 提供给外部使用的
     *
     * @param view view
     * @return ViewHolder
     */
    public static ViewHolder from(View view) {
        // The view must be a ViewGroup, or the cast throws ClassCastException.
        return new ViewHolder((ViewGroup) view);
    }

    /**
     * 从展位View构造
     *
     * @param carrier 展位所在的View
     */
    public ViewHolder(View carrier) {
        // 缓存carrier
        this.convertView = carrier;
        views = new SparseArray<View>();
        // This replaces any tag the carrier already had.
        convertView.setTag(this);
    }

    /**
     * 根据View的Id类型，获取其为T的View
     *
     * @param id 该View的id
     * @return T extends View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // 尝试从缓存中获取View
        View childView = views.get(id);
        // 缓存中无此id对应的View
        if (childView == null) {
            childView = convertView.findViewById(id);
            // A missing id stores null, which reads back as a miss, so the lookup repeats on each
            // call.
            views.put(id, childView);
        }
        return (T) childView;
    }

    /**
     * 根据View的Id，给TextView设置文字资源，为0时清空
     *
     * @param id 该View的id
     * @return ViewHolder
     */
    @SuppressWarnings("unused")
    public ViewHolder setTextRes(int id, int txt) {
        // Any exception, such as a wrong view type, is swallowed and the holder is still returned.
        try {
            final TextView tv = findView(id);
            if (tv != null) {
                // A resource id of 0 clears the text instead of being passed to setText.
                if (txt != 0) {
                    tv.setText(txt);
                } else {
                    tv.setText("");
                }
            }
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 根据View的Id，给TextView设置文字，为空时清空
     *
     * @param id 该View的id
     * @return ViewHolder
     */
    @SuppressWarnings("unused")
    public ViewHolder setText(int id, CharSequence txt) {
        try {
            final TextView tv = findView(id);
            if (tv != null) {
                if (!TextUtils.isEmpty(txt)) {
                    tv.setText(txt);
                } else {
                    tv.setText("");
                }
            }
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 根据View的Id，设置其背景资源
     *
     * @param id 该View的id
     * @return ViewHolder
     */
    @SuppressWarnings("unused")
    public ViewHolder setBackgroundRes(int id, int resid) {
        // The id must exist under convertView, or this throws NullPointerException; the same holds
        // for the image and visibility setters.
        final View v = findView(id);
        v.setBackgroundResource(resid);
        return this;
    }

    /**
     * 根据ImageView的Id，设置其图片资源
     *
     * @param id 该ImageView的id
     * @return ViewHolder
     */
    @SuppressWarnings("unused")
    public ViewHolder setImageResource2(int id, int resid) {
        final ImageView iv = findView(id);
        iv.setImageResource(resid);
        return this;
    }

    /**
     * 根据ImageView的Id，设置其Bitmap
     *
     * @param id 该View的Id
     * @return ViewHolder
     */
    @SuppressWarnings("unused")
    public ViewHolder setImageBitmap2(int id, Bitmap bm) {
        final ImageView iv = findView(id);
        iv.setImageBitmap(bm);
        return this;
    }

    /**
     * 根据ImageView的Id，给其设置背景图片
     *
     * @param id 该ImageView的Id
     * @return ViewHolder
     */
    @SuppressWarnings("unused")
    public ViewHolder setImageBackgroundRes(int id, int resid) {
        final ImageView iv = findView(id);
        iv.setBackgroundResource(resid);
        return this;
    }

    /**
     * 获取viewHolder中持有的view
     *
     * @return view
     */
    @SuppressWarnings("unused")
    public View getConvertView() {
        return convertView;
    }

    /**
     * 设置view是否可见
     *
     * @param id      该View的id
     * @param visible true：显示/false：隐藏
     */
    public ViewHolder setVisible(int id, boolean visible) {
        View view = findView(id);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // Hiding uses GONE, so the view also gives up its layout space.
            view.setVisibility(View.GONE);
        }
        return this;
    }

}
