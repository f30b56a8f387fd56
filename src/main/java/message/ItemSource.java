/*
 * Exposes a labelled, switchable list of items of type T.
 */
package message;

import java.util.List;

public interface ItemSource<T> {

    String getLabel();

    boolean isEnabled();

    List<T> getItems();

}
