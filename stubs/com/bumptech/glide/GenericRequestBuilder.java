// Stand-in for Glide's request builders (DrawableTypeRequest, BitmapTypeRequest and the others in
// one class): one image request, its options, then into(...) to deliver it, or get()/submit() to
// wait for it. A plain request delivers a drawable (or the downloaded file from get()); asBitmap()
// delivers the Bitmap and toBytes() its PNG bytes. A target receives the resource type that it
// names. Only the latest request for a view or target delivers.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class GenericRequestBuilder {

    private static final int MODE_DRAWABLE = 0;
    private static final int MODE_BITMAP = 1;
    private static final int MODE_BYTES = 2;

    /**
     * The latest request of each view or target.
     */
    private static final Map<Object, GenericRequestBuilder> latest = Collections.synchronizedMap(new WeakHashMap<Object, GenericRequestBuilder>());

    public final RequestManager manager;
    public final Object model;
    private int mode = MODE_DRAWABLE;
    private int placeholderId;
    private int errorId;
    private int fallbackId;
    private DiskCacheStrategy cacheOptions = DiskCacheStrategy.RESULT;
    private boolean skipMemoryCache;
    private int width;
    private int height;
    private ImageView.ScaleType scaleType;
    private final List<BitmapTransformation> transformations = new ArrayList<>();

    public GenericRequestBuilder(RequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
    }

    public GenericRequestBuilder asBitmap() {
        mode = MODE_BITMAP;
        return this;
    }

    public GenericRequestBuilder toBytes() {
        mode = MODE_BYTES;
        return this;
    }

    /**
     * Animated images show their first frame.
     */
    public GenericRequestBuilder asGif() {
        return this;
    }

    public GenericRequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public GenericRequestBuilder error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /**
     * Shown instead of the error drawable when the model is null.
     */
    public GenericRequestBuilder fallback(int resourceId) {
        fallbackId = resourceId;
        return this;
    }

    public GenericRequestBuilder centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public GenericRequestBuilder fitCenter() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    /**
     * Images appear without a transition (the loader plays none anyway).
     */
    public GenericRequestBuilder dontAnimate() {
        return this;
    }

    public GenericRequestBuilder diskCacheStrategy(DiskCacheStrategy options) {
        cacheOptions = options;
        return this;
    }

    /**
     * With true, neither reads nor fills the memory cache.
     */
    public GenericRequestBuilder skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    /**
     * Decodes for this size; Integer.MIN_VALUE keeps the original size.
     */
    public GenericRequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public GenericRequestBuilder transform(BitmapTransformation... transformations) {
        Collections.addAll(this.transformations, transformations);
        return this;
    }

    public void into(final ImageView view) {
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        into(new GlideDrawableImageViewTarget(view), view, GlideDrawable.class);
    }

    public <Y extends Target> Y into(Y target) {
        into(target, target, resourceType(target.getClass()));
        return target;
    }

    /**
     * Waits for the request: the downloaded file for a plain request, else the Bitmap or bytes.
     * Not on the main thread.
     */
    @SuppressWarnings("unchecked")
    public <T> T get() throws Exception {
        if (mode == MODE_DRAWABLE) {
            return (T) manager.loader.fetch(model, true);
        }
        return (T) convert(loadBitmap(), null);
    }

    public <T> Future<T> submit(int width, int height) {
        override(width, height);
        return manager.loader.executor.submit(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return get();
            }
        });
    }

    public <T> Future<T> into(int width, int height) {
        return submit(width, height);
    }

    @SuppressWarnings("unchecked")
    private void into(final Target target, final Object key, final Class<?> wanted) {
        latest.put(key, this);
        final Context context = manager.context;
        target.onLoadStarted(drawable(context, placeholderId));
        if (model == null) {
            target.onLoadFailed(new IllegalArgumentException("no image"),
                    drawable(context, fallbackId != 0 ? fallbackId : errorId));
            return;
        }
        manager.loader.executor.execute(new Runnable() {
            @Override
            public void run() {
                Object resource = null;
                Exception error = null;
                try {
                    resource = convert(loadBitmap(), wanted);
                } catch (Exception e) {
                    error = e;
                }
                final Object result = resource;
                final Exception failure = error;
                manager.loader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (latest.get(key) != GenericRequestBuilder.this) {
                            return;
                        }
                        latest.remove(key);
                        if (failure != null) {
                            target.onLoadFailed(failure, drawable(context, errorId));
                        } else {
                            target.onResourceReady(result, null);
                        }
                    }
                });
            }
        });
    }

    private Bitmap loadBitmap() throws Exception {
        boolean original = width == Integer.MIN_VALUE || height == Integer.MIN_VALUE;
        String key = model + "|" + width + "x" + height + "|" + scaleType + transformations;
        Bitmap cached = skipMemoryCache ? null : manager.loader.memoryCache.get(key);
        if (cached != null) {
            return cached;
        }
        Bitmap bitmap = manager.loader.decode(model, original ? 0 : width, original ? 0 : height,
                cacheOptions.cacheSource());
        int outWidth = width > 0 ? width : bitmap.getWidth();
        int outHeight = height > 0 ? height : bitmap.getHeight();
        for (BitmapTransformation transformation : transformations) {
            bitmap = transformation.transform(bitmap, outWidth, outHeight);
        }
        if (!skipMemoryCache) {
            manager.loader.memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    private Object convert(Bitmap bitmap, Class<?> wanted) throws Exception {
        Resources resources = manager.context.getResources();
        if (wanted == null || wanted == Object.class) {
            wanted = mode == MODE_BITMAP ? Bitmap.class : mode == MODE_BYTES ? byte[].class : GlideDrawable.class;
        }
        if (wanted == Bitmap.class) {
            return bitmap;
        }
        if (wanted == byte[].class) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
        if (wanted.isAssignableFrom(GlideBitmapDrawable.class)) {
            return new GlideBitmapDrawable(resources, bitmap);
        }
        Constructor<?> constructor = wanted.getConstructor(Resources.class, Bitmap.class);
        return constructor.newInstance(resources, bitmap);
    }

    /**
     * The resource type a target names for Target's parameter, or null when it names none.
     */
    private static Class<?> resourceType(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
                if (argument instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) argument).getRawType();
                }
                return null;
            }
        }
        return null;
    }

    private static Drawable drawable(Context context, int resourceId) {
        return resourceId == 0 ? null : context.getResources().getDrawable(resourceId, context.getTheme());
    }
}
