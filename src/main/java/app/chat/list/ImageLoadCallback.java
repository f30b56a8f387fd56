/*
 * Shows a fixed placeholder drawable on one ImageView when loading starts, when it is cancelled,
 * and when it completes without a bitmap. A delivered bitmap is never set on the view by this
 * class.
 */
package app.chat.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.quarinex.kidim.R;

import chat.support.ImageLoadListener;

public class ImageLoadCallback extends ImageLoadListener {
    public ImageView imageView;

    public ImageLoadCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.imageView.setImageResource(R.drawable.im_link_default);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null) {
            this.imageView.setImageResource(R.drawable.im_link_default);
        }

    }

    @Override
    public void onLoadingStarted(String url, View view) {
        this.imageView.setImageResource(R.drawable.im_link_default);
    }
}
