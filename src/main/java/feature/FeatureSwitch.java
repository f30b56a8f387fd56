package feature;

/**
 * Switches for parts of the IM that a host app may turn off.
 */
public class FeatureSwitch {

    /** Group sessions are bound in the session list while this is on. */
    public static boolean groupSessionEnabled = true;
}
