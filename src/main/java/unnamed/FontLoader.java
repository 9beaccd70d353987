/*
 * Fetches typefaces from a font provider and keeps them in a 16-entry LRU cache keyed by request
 * identifiers plus style. fetchFontSync does the blocking work: it checks the cache, queries the
 * provider, turns the provider status into a result code, builds the typeface, and caches it on
 * success. fetchFontAsync runs that work on an executor and merges concurrent requests for the
 * same key. The first caller registers a callback list in pendingCallbacks under lock and starts
 * the fetch, and later callers only append to that list. When the fetch ends, the list is removed
 * under lock and every queued callback gets the same result. fetchFontWithTimeout either fetches
 * on the calling thread (timeout -1) or blocks on the shared executor for up to the timeout.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.core.graphics.TypefaceCompat;

import unnamed.FontProviderContract.FontFamilyResult;
import unnamed.FontProviderContract.FontFileResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

class FontLoader {
    /**
     * Callbacks waiting on an in-flight fetch, keyed by cache key and guarded by lock. A key being
     * present means a fetch for it has been started and not yet dispatched.
     */
    static final OM2<String, ArrayList<ResultConsumer<FontLoader.FontResult>>> pendingCallbacks = new OM2<>();
    static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    /**
     * Used by fetchFontAsync when the caller passes no executor, and always used by
     * fetchFontWithTimeout's timed path.
     */
    private static final ExecutorService executor = TaskExecutors.createExecutor("fonts-androidx", 10, 10000);
    static final Object lock = new Object();

    /**
     * Joins identifier-style pairs with ";" between them. For example, identifiers "a" and "b"
     * with style 1 give "a-1;b-1", and an empty list gives an empty key.
     */
    private static String buildCacheKey(List<FontRequest> requests, int style) {
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < requests.size(); ++i) {
            String identifier = requests.get(i).getIdentifier();
            builder.append(identifier);
            builder.append("-");
            builder.append(style);
            if (i < requests.size() - 1) {
                builder.append(";");
            }
        }

        return builder.toString();
    }

    /**
     * Provider status 1 maps to -2, any other non-zero status maps to -3, and status 0 with no
     * files maps to 1. Otherwise the first file with a non-zero code decides the result: positive
     * codes pass through, and negative codes become -3. For example, file codes [0, 3] give 3, [0,
     * -5] give -3, and all zeros give 0.
     */
    private static int getResultCode(FontFamilyResult result) {
        int statusCode = result.getStatusCode();
        if (statusCode != 0) {
            return statusCode != 1 ? -3 : -2;
        } else {
            FontFileResult[] fontFiles = result.getFontFiles();
            if (fontFiles != null && fontFiles.length != 0) {
                int count = fontFiles.length;

                for(int i = 0; i < count; ++i) {
                    FontFileResult fontFile = fontFiles[i];
                    int fileCode = fontFile.getResultCode();
                    if (fileCode != 0) {
                        return fileCode < 0 ? -3 : fileCode;
                    }
                }

                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Uses the caller's fontKey as given for both cache lookup and insert, so it must match what
     * buildCacheKey produced for the same requests and style. The finally block closes the trace
     * section on every return path.
     */
    static FontLoader.FontResult fetchFontSync(String fontKey, Context context, List<FontRequest> requests, int style) {
        TraceLog.beginSection("getFontSync");

        try {
            Typeface cached = typefaceCache.get(fontKey);
            if (cached != null) {
                return new FontLoader.FontResult(cached);
            }

            FontFamilyResult familyResult;
            try {
                familyResult = FontProviderFetcher.fetchFonts(context, requests, null);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing provider package becomes result code -1 instead of an exception.
                return new FontLoader.FontResult(-1);
            }

            int resultCode = getResultCode(familyResult);
            if (resultCode != 0) {
                return new FontLoader.FontResult(resultCode);
            }

            Typeface typeface;
            // Builds from font families or from individual font files depending on what the
            // provider returned. A null typeface from either path is reported as -3 and is not
            // cached.
            if (familyResult.isFontFamily()) {
                typeface = TypefaceCompat.c(context, null, familyResult.getFontFamilies(), style);
            } else {
                typeface = TypefaceCompat.b(context, null, familyResult.getFontFiles(), style);
            }

            if (typeface != null) {
                typefaceCache.put(fontKey, typeface);
                return new FontLoader.FontResult(typeface);
            }

            return new FontLoader.FontResult(-3);
        } finally {
            TraceLog.endSection();
        }
    }

    /**
     * Returns the typeface only on a cache hit, in which case the callback also runs synchronously
     * on the caller's thread. Otherwise it returns null and the result arrives later through the
     * callback.
     */
    static Typeface fetchFontAsync(final Context context, final List<FontRequest> requests, final int style, Executor executor, final FontCallback callback) {
        final String cacheKey = buildCacheKey(requests, style);
        Typeface cached = typefaceCache.get(cacheKey);
        if (cached != null) {
            callback.onResult(new FontLoader.FontResult(cached));
            return cached;
        } else {
            ResultConsumer<FontResult> replyConsumer = new ResultConsumer<FontResult>() {
                @Override
                public void accept(FontResult result) {
                    // A null result is replaced with code -3, so the callback never receives null.
                    if (result == null) {
                        result = new FontResult(-3);
                    }

                    callback.onResult(result);
                }
            };
            // The check and insert must be atomic under lock so that only one fetch starts per
            // key. A caller finding an existing list just joins it and returns null.
            synchronized(lock) {
                ArrayList<ResultConsumer<FontResult>> pending = pendingCallbacks.get(cacheKey);
                if (pending != null) {
                    pending.add(replyConsumer);
                    return null;
                }

                ArrayList<ResultConsumer<FontResult>> replies = new ArrayList<>();
                replies.add(replyConsumer);
                pendingCallbacks.put(cacheKey, replies);
            }

            Callable<FontResult> fetchTask = new Callable<FontResult>() {
                @Override
                public FontResult call() {
                    try {
                        return FontLoader.fetchFontSync(cacheKey, context, requests, style);
                    } catch (Throwable t) {
                        return new FontResult(-3);
                    }
                }
            };
            ResultConsumer<FontResult> replyDispatcher = new ResultConsumer<FontResult>() {
                @Override
                public void accept(FontResult result) {
                    ArrayList<ResultConsumer<FontResult>> replies;
                    // The list is removed under lock, but callbacks are invoked after the lock is
                    // released. A request arriving after removal starts a fresh fetch, which
                    // usually hits the cache. A missing list means this key was already
                    // dispatched, so nothing is sent twice.
                    synchronized(FontLoader.lock) {
                        replies = pendingCallbacks.get(cacheKey);
                        if (replies == null) {
                            return;
                        }

                        pendingCallbacks.remove(cacheKey);
                    }

                    for(int i = 0; i < replies.size(); ++i) {
                        replies.get(i).accept(result);
                    }
                }
            };
            Executor targetExecutor;
            if (executor == null) {
                targetExecutor = FontLoader.executor;
            } else {
                targetExecutor = executor;
            }

            TaskExecutors.executeAsync(targetExecutor, fetchTask, replyDispatcher);
            return null;
        }
    }

    /**
     * A timeout of -1 runs the fetch on the calling thread. Any other value blocks the caller on
     * the shared executor for up to timeoutMs. Either way the callback is invoked before this
     * method returns.
     */
    static Typeface fetchFontWithTimeout(final Context context, final FontRequest request, FontCallback callback, final int style, int timeoutMs) {
        final String cacheKey = buildCacheKey(ListUtils.listOf(request), style);
        Typeface cached = typefaceCache.get(cacheKey);
        if (cached != null) {
            callback.onResult(new FontLoader.FontResult(cached));
            return cached;
        } else if (timeoutMs == -1) {
            FontResult result = fetchFontSync(cacheKey, context, ListUtils2.listOf(request), style);
            callback.onResult(result);
            return result.typeface;
        } else {
            Callable<FontResult> fetchTask = new Callable<FontResult>() {
                @Override
                public FontResult call() {
                    return FontLoader.fetchFontSync(cacheKey, context, SignatureListExtractor.extract(request), style);
                }
            };

            try {
                // Interruption while waiting is reported as -3 with a null typeface.
                FontResult result = TaskExecutors.executeBlocking(executor, fetchTask, timeoutMs);
                callback.onResult(result);
                return result.typeface;
            } catch (InterruptedException e) {
                callback.onResult(new FontResult(-3));
                return null;
            }
        }
    }

    /**
     * Holds either a typeface with code 0 or a code with a null typeface. isSuccess checks only
     * the code.
     */
    static final class FontResult {
        final Typeface typeface;
        final int resultCode;

        FontResult(int resultCode) {
            this.typeface = null;
            this.resultCode = resultCode;
        }

        FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }

        boolean isSuccess() {
            return this.resultCode == 0;
        }
    }
}
