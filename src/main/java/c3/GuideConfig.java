package c3;

/**
 * One page of a guide: the layout shown over the screen.
 */
public class GuideConfig {

    public int layoutId;

    public static GuideConfig create() {
        return new GuideConfig();
    }

    public GuideConfig layout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }
}
