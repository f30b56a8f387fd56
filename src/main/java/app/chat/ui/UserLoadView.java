/*
 * Receives batch loading progress as items loaded so far out of the total.
 */
package app.chat.ui;

import app.mvp.MvpView;

/**
 * Chat View 接口
 */

public interface UserLoadView extends MvpView {
    void onProgress(long loadedCount, long totalCount);
}
