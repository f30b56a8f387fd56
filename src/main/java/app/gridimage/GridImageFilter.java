/*
 * Callback that decides, for a grid position and its item list, whether to intercept an image
 * load.
 */
package app.gridimage;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface GridImageFilter<T> {
    boolean interceptLoad(Context context, ImageView imageView, int position, List<T> list);
}
