package adapter;

import java.util.List;

/**
 * A list adapter whose rows the paging presenters replace on refresh and extend on load-more.
 */
public interface ListAdapter<T> {

    void setNewList(List<T> list);

    void addAll(List<T> list);

    int getItemCount();
}
