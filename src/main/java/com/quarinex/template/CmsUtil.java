package com.quarinex.template;

import android.graphics.Color;
import android.text.TextUtils;

public class CmsUtil {

    /**
     * The colour a CMS page names ("#RRGGBB" or "#AARRGGBB"); the fallback colour when it names
     * none or one that does not parse.
     */
    public static int convertColor(String color, String fallback) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color.trim());
            } catch (IllegalArgumentException e) {
                // falls back below
            }
        }
        return Color.parseColor(fallback);
    }
}
