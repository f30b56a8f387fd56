package event;

import java.io.Serializable;

/**
 * Reloads the screen.
 */
public class ReloadEvent implements Serializable {
}
