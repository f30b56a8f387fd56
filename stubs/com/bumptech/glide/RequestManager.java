// Stand-in for Glide's RequestManager: load(url) makes a request for one picture.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
