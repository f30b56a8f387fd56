// Stand-in for androidx.lifecycle.LifecycleObserver (AndroidX, not served by Maven Central).
package androidx.lifecycle;

/** Marker for objects whose @OnLifecycleEvent methods a Lifecycle calls. */
public interface LifecycleObserver {
}
