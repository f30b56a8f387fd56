package i4;

import android.content.res.Resources;
import android.graphics.Bitmap;

import k4.b_2;

/**
 * A loaded picture that is a plain bitmap: getBitmap gives it whole.
 */
public class k_2 extends b_2 {

    public k_2(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
