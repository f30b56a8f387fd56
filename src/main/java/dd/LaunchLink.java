package dd;

/**
 * The link the app was opened with (the launch intent's data), kept for the reports that follow.
 */
public class LaunchLink {

    public static String referUrl = "";
}
