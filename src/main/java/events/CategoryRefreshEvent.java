package events;

import java.io.Serializable;

/**
 * Reloads the goods category tree.
 */
public class CategoryRefreshEvent implements Serializable {
}
