/*
 * Base adapter for a grid of images: subclasses supply loadImage, while view creation, a hook
 * after an item is bound and an item intercept check have overridable defaults, the check never
 * intercepting.
 */
package gridimage;

import android.content.Context;
import android.widget.ImageView;

import com.jaeger.ninegridimageview.GridImageView;

import java.util.List;

public abstract class GridImageAdapter<T> {

    public abstract void loadImage(Context context, ImageView imageView, T image);

    public ImageView createImageView(Context context) {
        GridImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void onItemBound(Context context, ImageView imageView, int position, List<T> image) {

    }

    public boolean shouldInterceptItem(Context context, ImageView imageView, int position, List<T> image) {
        return false;
    }

}
