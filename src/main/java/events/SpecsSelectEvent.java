package events;

import java.io.Serializable;

/**
 * Specs chosen for the goods of a promotion.
 */
public class SpecsSelectEvent implements Serializable {
}
