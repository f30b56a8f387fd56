package listadapter;

import java.util.List;

/**
 * An adapter whose whole list can be read and replaced, as a filter does.
 */
public interface DataListAdapter<T> {

    List<T> getDataList();

    void setNewList(List<T> list);

    void add(int position, T item);
}
