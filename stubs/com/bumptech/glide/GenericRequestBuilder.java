// Stand-in for Glide's request builders (DrawableTypeRequest, BitmapTypeRequest and the others in
// one class): one image request, its options, then into(...) to deliver it to a view or target, or
// to a FutureTarget to wait for. A plain request delivers a drawable (downloadOnly the downloaded
// file); asBitmap() delivers the Bitmap and toBytes() its PNG bytes. A target receives the resource
// type that it names. Only the latest request for a view or target delivers.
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
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

public class GenericRequestBuilder<ModelType, TranscodeType> {

    private static final int MODE_DRAWABLE = 0;
    private static final int MODE_BITMAP = 1;
    private static final int MODE_BYTES = 2;

    /**
     * The latest request of each view or target.
     */
    private static final Map<Object, GenericRequestBuilder<?, ?>> latest = Collections.synchronizedMap(new WeakHashMap<Object, GenericRequestBuilder<?, ?>>());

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

    @SuppressWarnings("unchecked")
    public GenericRequestBuilder<ModelType, Bitmap> asBitmap() {
        mode = MODE_BITMAP;
        return (GenericRequestBuilder<ModelType, Bitmap>) this;
    }

    @SuppressWarnings("unchecked")
    public GenericRequestBuilder<ModelType, byte[]> toBytes() {
        mode = MODE_BYTES;
        return (GenericRequestBuilder<ModelType, byte[]>) this;
    }

    /**
     * Animated images show their first frame.
     */
    public GenericRequestBuilder<ModelType, TranscodeType> asGif() {
        // Glide instead plays the animation, and it fails the load for an image that is not a GIF.
        return this;
    }

    public GenericRequestBuilder<ModelType, TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /**
     * Shown when the load fails; without it the placeholder stays.
     */
    public GenericRequestBuilder<ModelType, TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /**
     * Shown instead of the error drawable when the model is null.
     */
    public GenericRequestBuilder<ModelType, TranscodeType> fallback(int resourceId) {
        fallbackId = resourceId;
        return this;
    }

    /**
     * In Glide this adds a CenterCrop transformation to the bitmap; here it only sets the
     * ImageView's scale type, so it has no effect for other targets or futures.
     */
    public GenericRequestBuilder<ModelType, TranscodeType> centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public GenericRequestBuilder<ModelType, TranscodeType> fitCenter() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    /**
     * Images appear without a transition (the loader plays none anyway).
     */
    public GenericRequestBuilder<ModelType, TranscodeType> dontAnimate() {
        return this;
    }

    public GenericRequestBuilder<ModelType, TranscodeType> diskCacheStrategy(DiskCacheStrategy options) {
        // Glide also stores transformed results on disk under RESULT and ALL; here only
        // cacheSource() is read, to keep or delete the download.
        cacheOptions = options;
        return this;
    }

    /**
     * With true, neither reads nor fills the memory cache.
     */
    public GenericRequestBuilder<ModelType, TranscodeType> skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    /**
     * Decodes for this size; Integer.MIN_VALUE keeps the original size.
     */
    public GenericRequestBuilder<ModelType, TranscodeType> override(int width, int height) {
        // Glide rejects sizes that are neither positive nor Target.SIZE_ORIGINAL; here zero or a
        // negative size just means no scaling.
        this.width = width;
        this.height = height;
        return this;
    }

    public GenericRequestBuilder<ModelType, TranscodeType> transform(BitmapTransformation... transformations) {
        Collections.addAll(this.transformations, transformations);
        return this;
    }

    /**
     * Glide checks for the main thread here and, by default, sizes the load to the view and
     * applies centerCrop or fitCenter from its scale type; this does none of these.
     */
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
     * Loads on a worker thread at this size (Target.SIZE_ORIGINAL keeps the original size); the
     * future gives the Bitmap or bytes, or the drawable for a plain request.
     */
    public FutureTarget<TranscodeType> into(int width, int height) {
        override(width, height);
        return submit(new Callable<TranscodeType>() {
            @Override
            @SuppressWarnings("unchecked")
            public TranscodeType call() throws Exception {
                return (TranscodeType) convert(loadBitmap(), null);
            }
        });
    }

    /**
     * The downloaded original as a file (kept in the disk cache), fetched on a worker thread.
     */
    public FutureTarget<File> downloadOnly(int width, int height) {
        return submit(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return manager.loader.fetch(model, true);
            }
        });
    }

    private <T> FutureTarget<T> submit(Callable<T> task) {
        return new RequestFutureTarget<>(manager.loader.executor.submit(task));
    }

    @SuppressWarnings("unchecked")
    private void into(final Target target, final Object key, final Class<?> wanted) {
        // Glide cancels the earlier request of a view or target; here earlier loads still run, and
        // only their delivery is dropped.
        latest.put(key, this);
        final Context context = manager.context;
        target.onLoadStarted(drawable(context, placeholderId));
        if (model == null) {
            target.onLoadFailed(new IllegalArgumentException("no image"),
                    drawable(context, fallbackId != 0 ? fallbackId : errorId != 0 ? errorId : placeholderId));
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
                            target.onLoadFailed(failure, drawable(context, errorId != 0 ? errorId : placeholderId));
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
            // Glide's default byte transcoder writes JPEG at quality 100; this writes PNG.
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
