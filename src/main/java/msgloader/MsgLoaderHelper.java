/*
 * Holds its own loader list, set by with and emptied by release. Every call but release returns
 * this, so calls chain, and bind and startLoading reach only the loaders held at the time of the
 * call.
 */
package msgloader;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.kidim.ui.loader.MsgSessionLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives several session loaders together: binds them all to one activity and callback,
 * starts them and releases them.
 */
public class MsgLoaderHelper {

    private final List<MsgSessionLoader> loaders = new ArrayList<>();

    public MsgLoaderHelper with(List<MsgSessionLoader> sessionLoaders) {
        // Replaces rather than appends; a null list leaves no loaders.
        loaders.clear();
        if (sessionLoaders != null) {
            loaders.addAll(sessionLoaders);
        }
        return this;
    }

    public MsgLoaderHelper bind(FragmentActivity activity, MsgSessionLoader.SessionCallback callback) {
        if (activity != null) {
            for (MsgSessionLoader loader : loaders) {
                loader.bind(activity, callback);
            }
        }
        return this;
    }

    public MsgLoaderHelper startLoading() {
        for (MsgSessionLoader loader : loaders) {
            // A loader with no loaderManager yet is skipped, not started.
            if (loader.loaderManager != null) {
                loader.startLoading();
            }
        }
        return this;
    }

    public void release() {
        for (MsgSessionLoader loader : loaders) {
            loader.release();
        }
        loaders.clear();
    }
}
