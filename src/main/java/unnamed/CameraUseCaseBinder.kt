/*
 * Binds a camera preview, plus any extra use cases given at construction, to a lifecycle owner
 * through CameraX, and exposes whether that worked as a state flow. bindCamera asks for the
 * process camera provider and, once its future completes, runs bindOnProviderReady on the main
 * executor; that picks a camera, builds the Preview, unbinds everything and binds. Errors from the
 * listener registration or the bind are reported and set the flag to false. A missing camera sets
 * it to false without a report. The flag starts true and nothing here sets it back.
 */
package unnamed

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.RejectedExecutionException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.camera.core.*

class CameraUseCaseBinder(private val lifecycleOwner: LifecycleOwner, private vararg val imageProcessingUseCase: UseCase) {
  // Starts true and only ever goes to false, from reportError or when no camera is found.
  private val cameraAvailable = MutableStateFlow(true)
  val cameraAvailableState: StateFlow<Boolean> = cameraAvailable.asStateFlow()
  // Prefers 4:3 with automatic fallback and the highest available resolution; only the Preview
  // uses it, since the extra use cases arrive already built.
  private val cameraConfig: ResolutionSelector =
      ResolutionSelector.Builder().setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY).setResolutionStrategy(ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY).build()

  fun bindCamera(context: Context, surfaceProvider: Preview.SurfaceProvider) {
    // The listener below runs only after this future completes, on the main thread.
    val providerFuture = ProcessCameraProvider.getInstance(context)
    try {
      providerFuture.addListener(
          { bindOnProviderReady(providerFuture, this, surfaceProvider) },
          ContextCompat.getMainExecutor(context)
      )
    } catch (e: RejectedExecutionException) {
       // Guards only the listener registration; exceptions thrown later inside bindOnProviderReady
       // do not reach this catch.
       reportError(e)
    }
  }

  private fun buildPreview(surfaceProvider: Preview.SurfaceProvider): Preview {
    val preview =
        Preview.Builder().setResolutionSelector(cameraConfig).build()

    preview.setSurfaceProvider(surfaceProvider)
    return preview
  }

  private fun reportError(exception: Exception) {
    ErrorReporter.report(exception)
    cameraAvailable.value = false
  }

  companion object {
    private fun bindOnProviderReady(
        providerFuture: ListenableFuture<ProcessCameraProvider>,
        binder: CameraUseCaseBinder,
        surfaceProvider: Preview.SurfaceProvider,
    ) {
      // Runs after the future has completed, so get() returns at once; if the future failed, get()
      // throws ExecutionException, which the catches below do not handle.
      val cameraProvider: ProcessCameraProvider = providerFuture.get() as ProcessCameraProvider

      val cameraSelector =
          when {
            // The back camera wins when both exist. With neither camera, the flag becomes false
            // and ErrorReporter is not called.
            cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.DEFAULT_BACK_CAMERA
            cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) -> CameraSelector.DEFAULT_FRONT_CAMERA
            else -> null
          }

      if (cameraSelector == null) {
        binder.cameraAvailable.value = false
        return
      }

      val preview = binder.buildPreview(surfaceProvider)

      // unbindAll clears use cases from an earlier bind, so a second bindCamera rebinds instead of
      // adding to them; the spread passes each extra use case as its own argument.
      try {
        // Unbind all before binding
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(
            binder.lifecycleOwner, cameraSelector, preview, *binder.imageProcessingUseCase
        )
      } catch (e: IllegalStateException) {
        // All three exception types get the same handling, a report plus the flag set to false;
        // any other exception propagates.
        binder.reportError(e)
      } catch (e: IllegalArgumentException) {
        binder.reportError(e)
      } catch (e: UnsupportedOperationException) {
        binder.reportError(e)
      }
    }
  }
}
