package decoration.model;

import java.io.Serializable;

/**
 * Asks the promotion screen to reload its goods.
 */
public class RefreshEvent implements Serializable {
}
