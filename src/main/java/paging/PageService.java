package paging;

/**
 * Loads one page of a paged list; the list screen asks for the pages in turn and the service
 * answers through the callback.
 */
public interface PageService<T> {

    void getPageData(int page, int pageSize, PageCallback<T> callback);
}
