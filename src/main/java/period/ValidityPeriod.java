package period;

/**
 * How long a group (or a bargain) stays open once started, in hours.
 */
public enum ValidityPeriod {
    ONE_DAY(24, "24小时"),
    TWO_DAYS(48, "48小时"),
    THREE_DAYS(72, "72小时");

    private final int duration;
    private final String title;

    ValidityPeriod(int duration, String title) {
        this.duration = duration;
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The period of that many hours; an unknown value gives the first period.
     */
    public static ValidityPeriod fromDuration(long duration) {
        for (ValidityPeriod period : values()) {
            if (period.duration == duration) {
                return period;
            }
        }
        return ONE_DAY;
    }
}
