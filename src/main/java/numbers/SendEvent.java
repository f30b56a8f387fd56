package numbers;

/**
 * Input filter of a price box (decimals allowed): at most max, at least min.
 */
public class SendEvent extends NumberRange {

    public SendEvent(int max, int min) {
        super(min, max);
    }
}
