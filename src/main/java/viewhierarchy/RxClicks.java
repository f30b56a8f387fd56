package viewhierarchy;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * A view's clicks as an Observable: each click emits one item, and disposing takes the click
 * listener off the view again.
 */
public final class RxClicks {

    public static final Object CLICK = new Object();

    private RxClicks() {
    }

    public static Observable<Object> clicks(final View view) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(CLICK);
                        }
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        view.setOnClickListener(null);
                    }
                });
            }
        });
    }
}
