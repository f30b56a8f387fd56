package store;

import java.io.Serializable;

/**
 * A store picked for a promotion.
 */
public class SelectedStoreEvent implements Serializable {
}
