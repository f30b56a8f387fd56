package numbers;

/**
 * Input filter of a price box (decimals allowed): at most max, at least min.
 */
public class PriceRange extends NumberRange {

    public PriceRange(int max, int min) {
        super(min, max);
    }
}
