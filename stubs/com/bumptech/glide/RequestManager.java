// Stand-in for Glide's RequestManager: starts requests for one context.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.io.File;

/**
 * Requests are not paused or cleared with the context's lifecycle, as Glide's are.
 */
public class RequestManager {

    public final Glide loader;
    public final Context context;

    public RequestManager(Glide loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    public GenericRequestBuilder<String, GlideDrawable> load(String url) {
        return new GenericRequestBuilder<>(this, url);
    }

    public GenericRequestBuilder<Uri, GlideDrawable> load(Uri uri) {
        return new GenericRequestBuilder<>(this, uri);
    }

    public GenericRequestBuilder<File, GlideDrawable> load(File file) {
        return new GenericRequestBuilder<>(this, file);
    }

    public GenericRequestBuilder<Integer, GlideDrawable> load(Integer resourceId) {
        return new GenericRequestBuilder<>(this, resourceId);
    }
}
