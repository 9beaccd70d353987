/*
 * Holds a typeface as observable Compose state while loadFonts tries the listed fonts in order.
 * Only fonts matching the default source type are tried. Each goes through the cache with a
 * bounded load, and the first non-null result becomes the stored typeface. Whatever happens, the
 * run ends by clearing loading and reporting the current value once through onCompletion.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class AsyncFontState(
    private val fontList: List<FontItem>,
    initialType: Any?,
    private val typefaceRequest: TypefaceRequest,
    private val asyncTypefaceCache: TypefaceCache,
    private val onCompletion: (TypefaceResult.SyncResult) -> Unit,
    private val platformFontLoader: PlatformFontLoader
) : State<Any?> {
    private val state = mutableStateOf(initialType)
    private var loading = true

    /**
     * Writes go through the snapshot state, so observers see each new typeface; only this class
     * can set it.
     */
    override var value: Any?
        private set(value) { state.value = value }
        get() = state.value

    val isLoading: Boolean get() = loading

    suspend fun loadFonts() {
        try {
            for (font in fontList) {
                if (FontSourceType.matches(font.type, FontSourceType.defaultType())) {
                    val result: Any? = asyncTypefaceCache.loadTypeface(font, platformFontLoader, false) {
                        font.loadFontWithTimeout()
                    }

                    if (result != null) {
                        value = TypefaceCreator.create(
                            typefaceRequest.getContext(),
                            result,
                            font,
                            typefaceRequest.getFontWeight(),
                            typefaceRequest.getFontStyle()
                        )

                        return
                    } else {
                        // Yields between failed fonts so other coroutines can run before the next
                        // attempt.
                        yield()
                    }
                }
            }
        } finally {
            // Runs on success, exhaustion, failure or cancellation, so callers always get exactly
            // one completion per run.
            loading = false
            onCompletion.invoke(TypefaceResult.SyncResult(value, isActiveContext(coroutineContext)))
        }
    }

    /**
     * Returns null on failure so the caller moves to the next font. Cancellation is swallowed
     * while the coroutine is still active and rethrown otherwise. Other errors go to the context's
     * error handler, if one is present.
     */
    suspend fun FontItem.loadFontWithTimeout(): Any? {
        try {
            return runWithTimeout(15_000) {
                platformFontLoader.load(this@loadFontWithTimeout)
            }
        } catch (e: CancellationException) {
            // Cancellation only propagates once the calling coroutine is no longer active.
            if (!isActiveContext(coroutineContext)) {
                throw e
            }
        } catch (e: Exception) {
            coroutineContext[CoroutineErrorHandler.Key]?.handleException(
                coroutineContext,
                IllegalStateException("Unable to load font $this", e)
            )
        }
        return null
    }
}
