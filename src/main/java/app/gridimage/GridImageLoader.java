/*
 * Callback that loads the image for one grid position from the item list into a view.
 */
package app.gridimage;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface GridImageLoader<T> {
    void loadImage(Context context, ImageView imageView, int position, List<T> list);
}
