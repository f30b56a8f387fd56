package gridimage;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片加载接口
 * @param <T> 图片地址类型
 */
public interface GridImageLoader<T> {

    /**
     * 加载图片
     * @param context 上下文
     * @param ivContent 显示图片的ImageView
     * @param position 图片位置
     * @param urlList 图片地址列表
     */
    void displayImage(Context context, ImageView ivContent, int position, List<T> urlList);
}
