package viewhierarchy;

import android.view.View;

import io.reactivex.Observable;

/**
 * A view's clicks under their short name: e is RxClicks.clicks.
 */
public final class o_2 {

    private o_2() {
    }

    public static Observable<Object> e(View view) {
        return RxClicks.clicks(view);
    }
}
