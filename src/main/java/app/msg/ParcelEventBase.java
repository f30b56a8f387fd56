/*
 * Base for events that receive a Parcel and then run callbacks on a chosen executor. The parcel
 * and event callbacks go through runOnHandler, which runs them inline in direct mode, otherwise
 * through the dispatcher if one is set, otherwise on a handler. A handler of its own exists only
 * when a non-main looper was given; otherwise getHandler returns the shared main-thread handler.
 */
package app.msg;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import dispatch.EventDispatcher;

public abstract class ParcelEventBase {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public EventDispatcher dispatcher = null;
    public Handler handler = null;

    public boolean runDirectly;

    public ParcelEventBase() {
        this(Looper.getMainLooper());
    }

    public String packageName;

    /**
     * The main looper leaves handler null, so the shared mainHandler is used and no extra Handler
     * is created.
     */
    public ParcelEventBase(Looper looper) {
        if (looper != Looper.getMainLooper()) {
            handler = new Handler(looper);
        }
    }

    /**
     * This constructor sets no handler; if dispatcher is null, work falls back to the main
     * handler.
     */
    public ParcelEventBase(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public abstract void onParcel(Parcel p);

    public abstract int getEventId();

    public void onStart() {
    }

    public abstract void onEvent();

    public void onStop() {
    }

    public final Handler getHandler() {
        if (handler == null) {
            return mainHandler;
        }
        return handler;
    }

    public final EventDispatcher getDispatcher() {
        return dispatcher;
    }

    public final void postParcel(final Parcel p) {
        runOnHandler(new Runnable() {
            public void run() {
                onParcel(p);
                // The parcel is recycled right after onParcel, so subclasses must copy what they
                // need and not keep the Parcel.
                p.recycle();
            }
        });
    }

    public final void postEvent() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                onEvent();
            }
        });
    }

    public String getPackageName() {
        return packageName;
    }

    // Runs inline in direct mode, otherwise through the dispatcher or the handler
    public final void runOnHandler(Runnable runnable) {
        if (runDirectly) {
            runnable.run();
            return;
        }
        if (getDispatcher() != null) {
            getDispatcher().execute(runnable);
        } else {
            getHandler().post(runnable);
        }
    }

    public final void enableDirect() {
        runDirectly = true;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
