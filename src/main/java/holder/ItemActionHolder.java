package holder;

/**
 * A holder that is told about the item bound to it and about that item's lifecycle in the list.
 */
public interface ItemActionHolder {
    void bindItem(Object item);

    void onRecycled(Object item);

    boolean onFailedToRecycle(Object item);

    void onAttached(Object item);

    void onDetached(Object item);
}
