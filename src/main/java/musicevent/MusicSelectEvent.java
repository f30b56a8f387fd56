package musicevent;

import java.io.Serializable;

/**
 * A background music picked for a vote.
 */
public class MusicSelectEvent implements Serializable {
}
