package paging;

import com.quarinex.component.function.net.KidException;

import java.util.List;

/**
 * Hands a loaded page back to the list screen: the page that was asked for, the last page the
 * server has (no more pages once page reaches it) and the page's rows.
 */
public abstract class PageCallback<T> {

    public abstract void onSuccess(int page, int totalPage, List<T> rows);

    public abstract void onFail(KidException e);

    /** Same as {@link #onSuccess}. */
    public void onPageLoaded(int page, int totalPage, List<T> rows) {
        onSuccess(page, totalPage, rows);
    }
}
