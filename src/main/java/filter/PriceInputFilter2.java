package filter;

/**
 * The price rule of the group buying and bargain screens: the same as PriceInputFilter.
 */
public class PriceInputFilter2 extends PriceInputFilter {
}
