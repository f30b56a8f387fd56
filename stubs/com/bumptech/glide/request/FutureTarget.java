// Stand-in for Glide's FutureTarget: a load that a worker thread waits on with get(), and that
// clear() drops when the result is no longer wanted.
package com.bumptech.glide.request;

import java.util.concurrent.Future;

public interface FutureTarget<R> extends Future<R> {

    void clear();
}
