/*
 * Adapts a source that emits through emitTo into an RxJava Observable. Subscribing to it directly
 * runs emitTo and then pushes one more onNext with produceValue(). asObservable() returns a view
 * that runs emitTo only, without that extra value.
 */
package observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class SingleValueObservable<T> extends Observable<T> {

    public abstract void emitTo(Observer<? super T> observer);

    public abstract T produceValue();

    public final Observable<T> asObservable(){
        return new DelegatingObservable();
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        emitTo(observer);
        observer.onNext(produceValue());
    }

    public final class DelegatingObservable extends Observable<T>{
        @Override
        public void subscribeActual(Observer<? super T> observer) {
            emitTo(observer);
        }
    }
}
