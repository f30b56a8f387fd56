/*
 * Source-retained int constants naming status-bar modes, so no runtime checks are made.
 */
package app.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatusBarMode {
    int MODE_LIGHT = 0x01;
    int MODE_DARK = 0x02;
    int MODE_DEFAULT = 0x03;
}
