// Stand-in for Glide's DiskCacheStrategy: the cache choices a request names.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();
    public static final DiskCacheStrategy RESULT = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
