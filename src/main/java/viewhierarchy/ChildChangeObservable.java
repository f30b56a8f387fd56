/*
 * Turns child additions and removals on a ViewGroup into a stream of ChildAddEvent and
 * ChildRemoveEvent. Subscribing installs a ChildChangeDisposable as the group's hierarchy-change
 * listener, which replaces any listener already set. Disposing clears that listener again.
 */
package viewhierarchy;

import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import rxinternal.RxPreconditions;

public final class ChildChangeObservable extends Observable<ChildChangeEvent> {
    public final ViewGroup viewGroup;

    public ChildChangeObservable(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override public void subscribeActual(Observer<? super ChildChangeEvent> observer) {
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }

        ChildChangeDisposable d = new ChildChangeDisposable(viewGroup, observer);
        // onSubscribe comes before the listener is installed, so the observer holds the disposable
        // before any event can arrive.
        observer.onSubscribe(d);

        viewGroup.setOnHierarchyChangeListener(d);
    }

    public static final class ChildChangeDisposable extends MainThreadDisposable
            implements ViewGroup.OnHierarchyChangeListener {
        public final ViewGroup viewGroup;

        public final Observer<? super ChildChangeEvent> observer;

        public ChildChangeDisposable(ViewGroup viewGroup,
                                     Observer<? super ChildChangeEvent> observer) {
            this.viewGroup = viewGroup;
            this.observer = observer;
        }

        @Override public void onChildViewAdded(View parent, View child) {
            // Events that arrive after dispose but before the listener is cleared are dropped.
            if (!isDisposed()) {
                // Events carry the stored viewGroup, not the parent argument.
                observer.onNext(ChildAddEvent.create(viewGroup, child));
            }
        }

        @Override public void onChildViewRemoved(View parent, View child) {
            if (!isDisposed()) {
                observer.onNext(ChildRemoveEvent.create(viewGroup, child));
            }
        }

        @Override public void onDispose() {
            // MainThreadDisposable runs onDispose on the main thread. Setting null detaches this
            // listener and leaves the group with no hierarchy-change listener.
            viewGroup.setOnHierarchyChangeListener(null);
        }
    }
}
