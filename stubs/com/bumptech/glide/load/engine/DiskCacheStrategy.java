// Stand-in for Glide's DiskCacheStrategy: what the disk cache keeps of a loaded image. ALL and
// SOURCE keep the downloaded original, RESULT keeps it only for the decoding at hand, NONE keeps
// nothing.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {

    ALL(true),
    NONE(false),
    SOURCE(true),
    RESULT(false);

    private final boolean cacheSource;

    DiskCacheStrategy(boolean cacheSource) {
        this.cacheSource = cacheSource;
    }

    public boolean cacheSource() {
        return cacheSource;
    }
}
