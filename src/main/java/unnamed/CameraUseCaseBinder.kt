package unnamed

import android.content.Context
import androidx.camera.core.CameraSelector as LensSelector
import androidx.camera.core.Preview as CameraPreview
import androidx.camera.core.UseCase as CameraUseCase
import androidx.camera.core.resolutionselector.AspectRatioStrategy as AspectRatioSetting
import androidx.camera.core.resolutionselector.ResolutionSelector as ResolutionSettings
import androidx.camera.core.resolutionselector.ResolutionStrategy as ResolutionSetting
import androidx.camera.lifecycle.ProcessCameraProvider as CameraProvider
import androidx.core.content.ContextCompat as ForegroundServices
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.RejectedExecutionException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.camera.core.*

class CameraUseCaseBinder(private val lifecycleOwner: LifecycleOwner, private vararg val imageProcessingUseCase: CameraUseCase) {
  /**
   * Starts true and becomes false after any failure. Nothing shown sets it back to true.
   */
  private val cameraAvailable = MutableStateFlow(true)
  val cameraAvailableState: OptInValue<Boolean> = cameraAvailable.asStateFlow()
  private val cameraConfig: ResolutionSettings =
      ResolutionSettings.Builder().setAspectRatioStrategy(AspectRatioSetting.RATIO_4_3_FALLBACK_AUTO_STRATEGY).setResolutionStrategy(ResolutionSetting.HIGHEST_AVAILABLE_STRATEGY).build()

  /**
   * Binding waits until the provider future completes and then runs on the main executor. If the
   * listener is rejected, the error is reported.
   */
  fun bindCamera(context: Context, surfaceProvider: CameraPreview.SurfaceProvider) {
    val providerFuture = CameraProvider.getInstance(context)
    try {
      providerFuture.addListener(
          { bindOnProviderReady(providerFuture, this, surfaceProvider) },
          ForegroundServices.getMainExecutor(context)
      )
    } catch (e: RejectedExecutionException) {
       reportError(e)
    }
  }

  private fun buildPreview(surfaceProvider: CameraPreview.SurfaceProvider): CameraPreview {
    val preview =
        CameraPreview.Builder().setResolutionSelector(cameraConfig).build()

    preview.setSurfaceProvider(surfaceProvider)
    return preview
  }

  /**
   * Every reported failure also marks the camera unavailable.
   */
  private fun reportError(exception: Exception) {
    ErrorReporter.report(exception)
    cameraAvailable.value = false
  }

  companion object {
    private fun bindOnProviderReady(
        providerFuture: ListenableFuture<CameraProvider>,
        binder: CameraUseCaseBinder,
        surfaceProvider: CameraPreview.SurfaceProvider,
    ) {
      val cameraProvider: CameraProvider = providerFuture.get() as CameraProvider

      // The back camera is preferred and the front camera is the fallback.
      val cameraSelector =
          when {
            cameraProvider.hasCamera(LensSelector.DEFAULT_BACK_CAMERA) -> LensSelector.DEFAULT_BACK_CAMERA
            cameraProvider.hasCamera(LensSelector.DEFAULT_FRONT_CAMERA) -> LensSelector.DEFAULT_FRONT_CAMERA
            else -> null
          }

      // No camera found means the camera is marked unavailable without reporting an error.
      if (cameraSelector == null) {
        binder.cameraAvailable.value = false
        return
      }

      val preview = binder.buildPreview(surfaceProvider)

      try {
        // Unbind all before binding
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(
            binder.lifecycleOwner, cameraSelector, preview, *binder.imageProcessingUseCase
        )
      } catch (e: IllegalStateException) {
        binder.reportError(e)
      } catch (e: IllegalArgumentException) {
        binder.reportError(e)
      } catch (e: UnsupportedOperationException) {
        binder.reportError(e)
      }
    }
  }
}
