/*
 * Keeps the im_link_default placeholder on an ImageView while loading, after a failure, and when
 * loading completes without a bitmap. This listener does not apply a non-null bitmap.
 */
package chat.adapter2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.quarinex.kidim.R;

import image.SimpleImageListener;

public class DefaultImageListener extends SimpleImageListener {

    public ImageView imageView;

    public DefaultImageListener(ImageView imageView){
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setImageResource(R.drawable.im_link_default);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if(loadedImage == null){
            imageView.setImageResource(R.drawable.im_link_default);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
        imageView.setImageResource(R.drawable.im_link_default);
    }

}
