package unnamed

import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows the camera picture: binds the binder's use cases to the camera with a preview drawn into
 * this view.
 */
@Composable
fun CameraPreview(binder: CameraUseCaseBinder, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            PreviewView(context).also { view -> binder.bindCamera(context, view.surfaceProvider) }
        },
        modifier = modifier,
    )
}
