/*
 * Stand-in for Glide (com.bumptech.glide), the image loader, which the registry doesn't serve. Called members
 * only. It really loads images: a request's model (a url, a Uri, a file, bytes, a resource id, or an object
 * that a model loader of the app's module handles) is fetched on a worker thread, decoded (Android's bitmap
 * decoder, then the decoders and transcoders that the app's module registered) and delivered to the target
 * on the main thread, through the request's listeners. The app's module is named in the manifest by a
 * meta-data entry with the value "GlideModule". There is no cache: each request loads anew.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class Glide {
    private static volatile Glide glide;

    final Context context;
    final Registry registry = new Registry();
    final RequestOptions defaultRequestOptions;
    final Map<View, Target<?>> viewTargets = new WeakHashMap<>();
    private final Map<Target<?>, Request> requests = new WeakHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "glide-standin");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    private static final class Request {
        volatile boolean cancelled;
        Drawable placeholder;
    }

    private Glide(Context context, GlideBuilder builder) {
        this.context = context;
        this.defaultRequestOptions = builder.defaultRequestOptions;
    }

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) glide = build(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
        }
        return glide;
    }

    private static Glide build(Context context) {
        List<AppGlideModule> modules = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    if ("GlideModule".equals(metaData.get(key))) modules.add((AppGlideModule) Class.forName(key).getDeclaredConstructor().newInstance());
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to load the Glide module", e);
        }
        GlideBuilder builder = new GlideBuilder();
        for (AppGlideModule module : modules) module.applyOptions(context, builder);
        Glide result = new Glide(context, builder);
        for (AppGlideModule module : modules) module.registerComponents(context, result, result.registry);
        return result;
    }

    public Registry getRegistry() {
        return registry;
    }

    /**
     * Requests are tied to no lifecycle here: Glide pauses and clears an activity's or fragment's
     * requests as it stops and is destroyed, while in this stub only clear or a newer request on
     * the same target stops a load.
     */
    public static RequestManager with(Context context) {
        Activity activity = findActivity(context);
        if (activity != null) return with(activity);
        return new RequestManager(get(context), context);
    }

    public static RequestManager with(Activity activity) {
        if (activity.isDestroyed()) throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        return new RequestManager(get(activity), activity);
    }

    public static RequestManager with(Fragment fragment) {
        if (fragment.getContext() == null) throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
        // a fragment's requests are its own: it may clear them while its activity is being destroyed
        return new RequestManager(get(fragment.getContext()), fragment.getContext());
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    synchronized void clear(Target<?> target) {
        Request request = requests.remove(target);
        viewTargets.values().remove(target);
        if (request != null) {
            request.cancelled = true;
            target.onLoadCleared(request.placeholder);
        }
    }

    <T> void start(RequestBuilder<T> builder, Target<T> target) {
        Request request = new Request();
        request.placeholder = builder.getPlaceholderDrawable(builder.manager.context);
        synchronized (this) {
            Request previous = requests.put(target, request);
            if (previous != null) previous.cancelled = true;
        }
        target.onLoadStarted(request.placeholder);
        Object model = builder.model;
        executor.execute(() -> {
            Object resource = null;
            GlideException failure = null;
            AtomicReference<DataSource> source = new AtomicReference<>(DataSource.REMOTE);
            try {
                if (model == null) throw new GlideException("Received null model");
                resource = load(model, builder.transcodeClass, builder.getTimeoutMs(), source, builder.getTransformation());
            } catch (GlideException e) {
                failure = e;
            } catch (Exception e) {
                failure = new GlideException("Failed to load resource", e);
            }
            Object loaded = resource;
            GlideException error = failure;
            main.post(() -> deliver(builder, target, request, loaded, error, source.get()));
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(RequestBuilder<T> builder, Target<T> target, Request request, Object resource, GlideException error,
            DataSource source) {
        if (request.cancelled) return;
        if (error == null) {
            for (RequestListener<T> listener : builder.listeners) {
                if (listener.onResourceReady((T) resource, builder.model, target, source, true)) return;
            }
            target.onResourceReady((T) resource, null);
        } else {
            synchronized (this) {
                requests.remove(target);
            }
            for (RequestListener<T> listener : builder.listeners) {
                if (listener.onLoadFailed(error, builder.model, target, true)) return;
            }
            Drawable errorDrawable = builder.getErrorDrawable(builder.manager.context);
            target.onLoadFailed(errorDrawable != null ? errorDrawable : request.placeholder);
        }
    }

    /** Fetches and decodes the model into a resource of the wanted class. Runs on a worker thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object load(Object model, Class<?> want, int timeoutMs, AtomicReference<DataSource> source,
            com.bumptech.glide.load.Transformation<Bitmap> transformation) throws Exception {
        Options options = new Options();
        Object data = null;
        for (Registry.Entry entry : registry.modelLoaders) {
            ModelLoader loader = (ModelLoader) entry.component;
            if (!entry.from.isInstance(model) || !loader.handles(model)) continue;
            // Loaders are asked for data at a width and height of 0 in this stub; Glide passes the
            // target's measured size, or its original-size marker.
            ModelLoader.LoadData loadData = loader.buildLoadData(model, 0, 0, options);
            if (loadData == null) continue;
            data = fetch(loadData.fetcher, timeoutMs);
            source.set(loadData.fetcher.getDataSource());
            break;
        }
        if (data == null) {
            if (want.isInstance(model)) return model;
            if (model instanceof Integer) {
                source.set(DataSource.LOCAL);
                Drawable drawable = context.getDrawable((Integer) model);
                if (want.isInstance(drawable)) return drawable;
                if (want == Bitmap.class && drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
                throw new GlideException("Resource " + model + " isn't a " + want.getSimpleName());
            }
            data = open(model, timeoutMs, source);
        }
        byte[] bytes = null;
        if (data instanceof InputStream) {
            try (InputStream in = (InputStream) data) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[16384];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                bytes = out.toByteArray();
            }
        }
        boolean bitmapWanted = want.isAssignableFrom(Bitmap.class) || want.isAssignableFrom(BitmapDrawable.class);
        if (bytes != null && bitmapWanted) {
            Bitmap bitmap = decode(bytes);
            if (bitmap != null && transformation != null) {
                // The transformation gets a width and height of 0 here, not the target's size as
                // in Glide, and only this built-in bitmap path applies it: resources from
                // registered decoders, or from resource ids, come back untransformed.
                bitmap = transformation.transform(context, new com.bumptech.glide.load.resource.SimpleResource<>(bitmap), 0, 0).get();
            }
            if (bitmap != null) return want.isAssignableFrom(Bitmap.class) ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
        }
        Exception last = null;
        for (Registry.Entry entry : registry.decoders) {
            Object input = bytes != null ? new ByteArrayInputStream(bytes) : data;
            if (!entry.from.isInstance(input)) continue;
            ResourceTranscoder transcoder = null;
            if (!want.isAssignableFrom(entry.to)) {
                for (Registry.Entry t : registry.transcoders) {
                    // With no break, the last matching transcoder wins in this stub; Glide's
                    // transcoder lookup takes the first one that matches.
                    if (t.from.isAssignableFrom(entry.to) && want.isAssignableFrom(t.to)) transcoder = (ResourceTranscoder) t.component;
                }
                if (transcoder == null) continue;
            }
            ResourceDecoder decoder = (ResourceDecoder) entry.component;
            try {
                if (!decoder.handles(input, options)) continue;
                Resource decoded = decoder.decode(bytes != null ? new ByteArrayInputStream(bytes) : data, 0, 0, options);
                if (decoded == null) continue;
                return (transcoder != null ? transcoder.transcode(decoded, options) : decoded).get();
            } catch (IOException e) {
                last = e;
            }
        }
        throw new GlideException("Failed to decode " + model + " as " + want.getSimpleName(), last);
    }

    private static Object fetch(DataFetcher<?> fetcher, int timeoutMs) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> data = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<Object>() {
            @Override
            public void onDataReady(Object result) {
                data.set(result);
                done.countDown();
            }

            @Override
            public void onLoadFailed(Exception e) {
                error.set(e);
                done.countDown();
            }
        });
        // Glide sets no overall limit on a fetcher, but this stub waits four times the request
        // timeout, and at least four seconds, then cancels and fails: a timeout of 2500 ms gives
        // 10000 ms, and one of 0 gives 4000 ms.
        if (!done.await(Math.max(timeoutMs, 1000) * 4L, TimeUnit.MILLISECONDS)) {
            fetcher.cancel();
            throw new GlideException("Timed out fetching data");
        }
        if (error.get() != null) throw error.get();
        if (data.get() == null) throw new GlideException("No data for the model");
        return data.get();
    }

    private InputStream open(Object model, int timeoutMs, AtomicReference<DataSource> source) throws IOException, GlideException {
        if (model instanceof byte[]) {
            source.set(DataSource.LOCAL);
            return new ByteArrayInputStream((byte[]) model);
        }
        if (model instanceof File) {
            source.set(DataSource.LOCAL);
            return new FileInputStream((File) model);
        }
        Uri uri = model instanceof Uri ? (Uri) model : model instanceof String || model instanceof URL ? Uri.parse(model.toString()) : null;
        if (uri == null) throw new GlideException("No loader for model " + model.getClass().getName());
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                throw new GlideException("Request failed with status code: " + code);
            }
            return connection.getInputStream();
        }
        source.set(DataSource.LOCAL);
        if (scheme == null) return new FileInputStream(uri.toString());
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new GlideException("Unable to open " + uri);
        return in;
    }

    /** Decodes the image at no more than 4096 pixels a side. */
    private static Bitmap decode(byte[] bytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Glide downsamples to the target's size, while this stub decodes at full size and only
        // doubles the sample size while the longer side stays over 4096: for 10000 pixels, 10000 /
        // 2 = 5000 is still over, and 10000 / 4 = 2500 is not, so inSampleSize ends at 4.
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 4096) options.inSampleSize *= 2;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
