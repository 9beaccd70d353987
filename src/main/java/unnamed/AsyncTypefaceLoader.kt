/*
 * Resolves a typeface request whose font family is a FontFamilyResource. It returns a synchronous
 * result when nothing needs loading and otherwise starts an asynchronous load. The inner resolve
 * call yields an initial font list and a fallback result. A non-null list becomes an
 * AsyncFontState, whose loadFonts runs in the class's coroutine scope and reports back through
 * onAsyncCompletion.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class AsyncTypefaceLoader(
    private val cache: TypefaceCache = TypefaceCache(),
    injectedContext: CoroutineContext = EmptyCoroutineContext
) {
    // Coroutine scope for loading async fonts
    private var scope: CoroutineScope = CoroutineScope(
        errorHandler + fontLoadingContext + injectedContext + SupervisorJob(injectedContext[Job])
    )

    fun resolve(
        typefaceRequest: TypefaceRequest,
        platformFontLoader: PlatformFontLoader,
        onAsyncCompletion: (TypefaceResult.SyncResult) -> Unit,
        createDefaultTypeface: (TypefaceRequest) -> Any
    ): TypefaceResult? {
        // A request with any other kind of font family yields null.
        val fontFamily = typefaceRequest.fontFamily as? FontFamilyResource ?: return null

        val (initialState, errorResult) = resolve(
            keyResolver.resolveKey(
                fontFamily.fonts,
                typefaceRequest.fontWeight,
                typefaceRequest.fontStyle
            ),
            typefaceRequest,
            cache,
            platformFontLoader,
            createDefaultTypeface
        )

        // A null list means no font needs asynchronous loading, so errorResult is returned as the
        // final synchronous result.
        if (initialState == null) {
            return TypefaceResult.SyncResult(errorResult)
        }

        val state = AsyncFontState(
            fontList = initialState,
            initialType = errorResult,
            typefaceRequest = typefaceRequest,
            asyncTypefaceCache = cache,
            onCompletion = onAsyncCompletion,
            platformFontLoader = platformFontLoader
        )

        // Undispatched, so loading starts right away on the calling thread
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            state.loadFonts()
        }

        return TypefaceResult.AsyncResult(state)
    }

    companion object {
        private val keyResolver = TypefaceKeyResolver()

        /**
         * Swallows every exception from launched loads; together with the SupervisorJob parented
         * to the injected Job, one failed load neither crashes nor cancels the other loads in the
         * scope.
         */
        private val errorHandler =
            CoroutineExceptionHandler { _: CoroutineContext, _: Throwable -> }
    }
}
