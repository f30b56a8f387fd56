/*
 * Two-step lifecycle for a presenter: attach a view before use, and detach it when done.
 */
package app.mvp;

public interface PresenterContract<V extends MvpView> {

    void attach(V view);
    void detach();
}
