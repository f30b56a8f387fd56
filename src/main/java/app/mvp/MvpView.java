/*
 * View side of the presenter contract: loading indicators, a context, and a re-login prompt that
 * response handlers trigger.
 */
package app.mvp;

import android.content.Context;

public interface MvpView {

    void showLoadingProgress();

    void hideLoadingProgress();

    Context getContext();

    void reLogin();
}
