package priority;

/**
 * Where a ticket stands in the print list, lowest value first: the ticket being printed comes
 * before the ones waiting.
 */
public enum PrintPriority {
    MAX_PRIORITY(0),
    NORM_PRIORITY(1);

    public final int value;

    PrintPriority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
