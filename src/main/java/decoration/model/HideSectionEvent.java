package decoration.model;

import java.io.Serializable;

/**
 * Hides a section of the promotion screen.
 */
public class HideSectionEvent implements Serializable {
}
