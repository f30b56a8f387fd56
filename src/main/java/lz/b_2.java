package lz;

import density.DensityUtil;

/**
 * dp to pixels under its short name: b is DensityUtil.dp.
 */
public final class b_2 {

    private b_2() {
    }

    public static int b(float dp) {
        return DensityUtil.dp(dp);
    }
}
