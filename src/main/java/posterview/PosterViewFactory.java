package posterview;

import android.content.Context;

import com.quarinex.decoration.poster.view.BasePosterView;
import com.quarinex.decoration.poster.view.PosterPicView;
import com.quarinex.decoration.poster.view.PosterQCodeView;
import com.quarinex.decoration.poster.view.PosterTextView;

/**
 * The poster element for a layout type: "1" text, "3" QR code, any other a picture.
 */
public class PosterViewFactory {

    public static BasePosterView create(Context context, String type) {
        if ("1".equals(type)) {
            return new PosterTextView();
        }
        if ("3".equals(type)) {
            return new PosterQCodeView();
        }
        return new PosterPicView();
    }
}
