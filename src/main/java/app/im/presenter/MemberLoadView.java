package app.im.presenter;

import app.mvp.MvpView;

/**
 * The session list while the users of its sessions are fetched in pages.
 */
public interface MemberLoadView extends MvpView {

    void showLoadProgress(long current, long total);

    void onLoadComplete();
}
