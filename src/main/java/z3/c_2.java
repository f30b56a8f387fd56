package z3;

import imageloader.ImageOptions;

/**
 * The image cache options under their short name: c_2.ALL, NONE, SOURCE and RESULT are
 * ImageOptions' own.
 */
public final class c_2 extends ImageOptions {

    private c_2() {
        super(false);
    }
}
