/*
 * Contract for a title bar action: create its view, bind data to that view, and supply the layout
 * parameters for it.
 */
package chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface TitleBarAction {
    /**
     * 获取Action View的布局参数
     */
    ViewGroup.LayoutParams getActionLayoutParams();

    /**
     * 绑定View的数据
     */
    void bindView(View view);

    /**
     * 创建Action View
     */
    View createView(Context context);
}
