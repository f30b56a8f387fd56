package event;

import java.io.Serializable;

/**
 * Reloads the goods category tree.
 */
public class GoodsCategoryRefreshEvent implements Serializable {
}
