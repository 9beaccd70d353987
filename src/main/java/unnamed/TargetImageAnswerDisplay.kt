/*
 * Shows an image from a URL with click targets drawn over it in a ClickOnTargetImageView, and
 * loads the bitmap with Glide. Three remembered states (loading, error, bitmap) are written by the
 * Glide callbacks in reloadBitmap. The Box reads them to choose between a spinner, an error
 * message with retry, and the image view. A load starts from LaunchedEffect and again from the
 * retry action.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget
import com.belrelor.android.app.questions.ui.views.common.answer_section.click_target.ClickOnTargetImageView

@Composable
fun TargetImageAnswerDisplay(
    imageUrl: String,
    targets: List<ClickTarget>,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // All three states are remembered across recompositions. They start as false, false and null,
    // so the Box stays empty until onLoadStarted sets loading.
    val isLoading = remember { mutableStateOf(false) }
    val isError = remember { mutableStateOf(false) }
    val loadedBitmap = remember { mutableStateOf<Bitmap?>(null) }

    // Keyed on imageUrl, so the load starts when this enters composition and again when imageUrl
    // changes. A recomposition alone does not start it again.
    LaunchedEffect(imageUrl) {
        context.reloadBitmap(imageUrl, loadedBitmap, isLoading, isError)
    }

    Box(modifier = modifier) {
        // Loading is checked before error, and error before the bitmap. So a retry after a failure
        // shows the spinner. If a later load fails, the error shows even though loadedBitmap may
        // still hold an earlier image.
        if (isLoading.value) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else if (isError.value) {
            // The retry action calls reloadBitmap straight from the click, not through
            // LaunchedEffect.
            ErrorContent(
                painterResource(R.drawable.ic_load_fail_image),
                null,
                null,
                message = stringResource(R.string.gradebook_load_detail_error),
                action = ErrorAction({ context.reloadBitmap(imageUrl, loadedBitmap, isLoading, isError) }) {}
            )
        } else if (loadedBitmap.value != null) {
            // factory creates the view once. update reruns when the targets or the bitmap state it
            // reads change, and reapplies the targets and the bitmap each time.
            AndroidView(
                factory = { ClickOnTargetImageView(it) },
                update = { clickOnTargetImageView ->
                    clickOnTargetImageView.adjustViewBounds = true
                    clickOnTargetImageView.targets = targets
                    clickOnTargetImageView.setImageBitmap(loadedBitmap.value)
                }
            )
        }
    }
}

/**
 * Starts a Glide bitmap load into a CustomTarget whose callbacks update the three Compose states.
 */
private fun Context.reloadBitmap(
    imageUrl: String,
    loadedBitmap: MutableState<Bitmap?>,
    isLoading: MutableState<Boolean>,
    isError: MutableState<Boolean>
) {
    Glide.with(this)
        .asBitmap()
        .load(imageUrl)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // isError needs no reset here because onLoadStarted already cleared it.
                isLoading.value = false
                loadedBitmap.value = resource
            }

            override fun onLoadStarted(placeholder: Drawable?) {
                // Clearing the error when a load starts lets a retry replace the error message
                // with the spinner.
                isLoading.value = true
                isError.value = false
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Only the loading flag is reset here. loadedBitmap keeps whatever bitmap it held.
                isLoading.value = false
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Setting loading to false first lets the Box fall through to the error branch.
                isLoading.value = false
                isError.value = true
            }
        })
}
