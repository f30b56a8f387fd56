/*
 * Title bar action that shows a drawable resource in an ImageView inside a 48 by 48 dp
 * LinearLayout slot; subclasses still supply bindView.
 */
package chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinex.kidim.ui.view.TitleBarLayout;

public abstract class IconTitleBarAction implements TitleBarAction {
    public int imageResId;

    public IconTitleBarAction(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public View createView(Context context) {
        ImageView img = new ImageView(context);
        // CENTER applies no scaling, so the icon keeps its own size inside the 48 dp box.
        img.setScaleType(ImageView.ScaleType.CENTER);
        img.setImageResource(imageResId);
        return img;
    }

    @Override
    public ViewGroup.LayoutParams getActionLayoutParams() {
        int size = TitleBarLayout.dp(48);
        return new LinearLayout.LayoutParams(size, size);
    }
}
