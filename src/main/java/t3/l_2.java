package t3;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The image loader under its short name: H and J start requests like Glide.with.
 */
public final class l_2 {

    private l_2() {
    }

    public static RequestManager H(Context context) {
        return Glide.with(context);
    }

    public static RequestManager J(Activity activity) {
        return Glide.with(activity);
    }
}
