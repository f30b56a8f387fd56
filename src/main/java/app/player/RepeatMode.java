/*
 * Repeat modes, each paired with an integer code from 0 to 3.
 */
package app.player;

public enum RepeatMode {

    NORMAL(0),
    LOOP(1),
    SHUFFLE(2),
    SINGLE(3);

    public int value;

    RepeatMode(int value) {
        this.value = value;
    }

    /**
     * Codes outside 1 to 3 map to NORMAL, so 0, -1 and 7 all give NORMAL; getValue returns the
     * code.
     */
    public static RepeatMode fromValue(int value) {
        switch (value) {
            case 1:
                return RepeatMode.LOOP;
            case 2:
                return RepeatMode.SHUFFLE;
            case 3:
                return RepeatMode.SINGLE;
            default:
                return RepeatMode.NORMAL;
        }
    }

    public int getValue() {
        return this.value;
    }
}
