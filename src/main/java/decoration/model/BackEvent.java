package decoration.model;

import java.io.Serializable;

/**
 * Posted when the goods picker is left without a choice.
 */
public class BackEvent implements Serializable {
}
