package gridimage;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片单项目拦截器
 * @param <T> 图片地址类型
 */
public interface GridItemInterceptor<T> {

    /**
     * 拦截器
     * @param context 上下文
     * @param imageView 显示图片的imageView
     * @param position 图片位置
     * @param list 图片地址列表
     * @return 返回true表示拦截
     */
    boolean shouldIntercept(Context context,ImageView imageView, int position, List<T> list);
}
