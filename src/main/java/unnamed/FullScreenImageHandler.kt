/*
 * Routes each full-screen image request to one of two places. When spoken feedback or any
 * accessibility service is active and the URL parses, it opens ImageViewActivity with the alt
 * text. Otherwise it passes the request to the requester. start suspends for as long as it
 * collects from the shared flow, so it runs until its coroutine is cancelled.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.belrelor.android.app.ui.image_view.ImageViewActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class FullScreenImageHandler(
    private val context: Context,
    private val accessibilityHelper: AccessibilityChecker,
    private val onFullScreenImage: MutableSharedFlow<FullScreenImage>,
    private val fullScreenImage: Requester<FullScreenImage, Any>,
) : SuspendingStartable {
    override suspend fun start(): Unit =
        onFullScreenImage.collect { fullScreenImage ->
            val imageUrl = fullScreenImage.imageUrl.toHttpUrlOrNull()
            if ((accessibilityHelper.isSpokenFeedbackEnabled() ||
                        accessibilityHelper.hasAnyAccessibilityService()) &&
                imageUrl != null
            ) {
                val intent = ImageViewActivity.createIntent(
                    context,
                    imageUrl,
                    fullScreenImage.altText
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                this.fullScreenImage.request(fullScreenImage)
            }
        }
}
