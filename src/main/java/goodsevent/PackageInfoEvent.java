package goodsevent;

import java.io.Serializable;

/**
 * A package picked for a group buying.
 */
public class PackageInfoEvent implements Serializable {
}
