/*
 * Base for grid image handlers: subclasses must implement displayImage to fill one view from an
 * item of type T, while view creation and the click and long-click hooks have overridable
 * defaults.
 */
package app.gridimage;

import android.content.Context;
import android.widget.ImageView;

import com.jaeger.ninegridimageview.GridImageView;

import java.util.List;

public abstract class AbstractGridImageLoader<T> {
    public abstract void displayImage(Context context, ImageView imageView, T t);

    public ImageView createImageView(Context context) {
        GridImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void onImageClick(Context context, ImageView imageView, int position, List<T> list) {
    }

    public boolean onImageLongClick(Context context, ImageView imageView, int position, List<T> list) {
        return false;
    }
}
