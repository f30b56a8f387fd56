package i4;

import android.content.Context;

import roundcorner.RoundedCornersTransformation;

/**
 * Rounds an image's corners (4dp), for the menu and home icons.
 */
public class RoundedIconTransformation extends RoundedCornersTransformation {

    public static final int RADIUS_DP = 4;

    public RoundedIconTransformation(Context context) {
        super(context, RADIUS_DP);
    }
}
