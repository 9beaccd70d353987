/*
 * Hands CameraX one fixed back camera whose only output is grayscale frames of the last bitmap
 * passed to show(). Each frame goes through the reader proxy that each image analysis registers:
 * show() or a new listener calls Reader.deliver, which queues a Frame and posts the listener on
 * its executor. Unlike camera-camera2's camera, nothing reaches preview surfaces, and the lens,
 * sensor and controls report fixed values.
 */
package standin.camera

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.media.ImageReader
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.CameraXConfig
import androidx.camera.core.DynamicRange
import androidx.camera.core.ExposureState
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.TorchState
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Stand-in for the phone's camera (a device, which this host doesn't have): CameraX's camera
 * implementation, named in the manifest as CameraX's default config provider, the way
 * camera-camera2 names its own. There is one back camera. What it sees is the picture last put in
 * front of it ([show]): each image analysis bound to it gets that picture as one YUV_420_888
 * frame (the picture's luminance; no colour). Previews get no frames.
 */
class StandInCamera : CameraXConfig.Provider {
    override fun getCameraXConfig(): CameraXConfig = CameraXConfig.Builder()
        .setCameraFactoryProvider { _, _, _, _, _, _ -> Factory }
        .setDeviceSurfaceManagerProvider { _, _, _ -> SurfaceManager }
        .setUseCaseConfigFactoryProvider { UseCaseConfigs }
        .build()

    companion object {
        private val FRAME = Size(640, 480)
        private val readers = CopyOnWriteArrayList<Reader>()
        @Volatile private var picture: Bitmap? = null

        /** Puts [picture] in front of the camera (null: nothing); every bound analysis gets a frame of it. */
        @JvmStatic
        fun show(picture: Bitmap?) {
            this.picture = picture
            if (picture != null) readers.forEach { it.deliver(picture) }
        }
    }

    private object Factory : CameraFactory {
        override fun getCamera(cameraId: String): CameraInternal = Camera
        override fun getAvailableCameraIds(): Set<String> = setOf(Camera.ID)
        override fun getCameraCoordinator(): CameraCoordinator = Coordinator
        override fun getCameraManager(): Any? = null
        override fun getCameraPresenceSource(): Observable<List<androidx.camera.core.CameraIdentifier>> = NoPresenceChanges
        override fun onCameraIdsUpdated(cameraIds: List<String>) = Unit
    }

    /** The camera is always there. */
    private object NoPresenceChanges : Observable<List<androidx.camera.core.CameraIdentifier>> {
        override fun fetchData(): ListenableFuture<List<androidx.camera.core.CameraIdentifier>> =
            Futures.immediateFuture(listOf(androidx.camera.core.CameraIdentifier.create(Camera.ID)))
        override fun addObserver(executor: Executor, observer: Observable.Observer<in List<androidx.camera.core.CameraIdentifier>>) = Unit
        override fun removeObserver(observer: Observable.Observer<in List<androidx.camera.core.CameraIdentifier>>) = Unit
    }

    private object Coordinator : CameraCoordinator {
        private var mode = CameraCoordinator.CAMERA_OPERATING_MODE_UNSPECIFIED
        override fun getConcurrentCameraSelectors(): List<List<CameraSelector>> = emptyList()
        override fun getActiveConcurrentCameraInfos(): List<CameraInfo> = emptyList()
        override fun setActiveConcurrentCameraInfos(cameraInfos: List<CameraInfo>) = Unit
        override fun getPairedConcurrentCameraId(cameraId: String): String? = null
        override fun getCameraOperatingMode(): Int = mode
        override fun setCameraOperatingMode(cameraOperatingMode: Int) { mode = cameraOperatingMode }
        override fun addListener(listener: CameraCoordinator.ConcurrentCameraModeListener) = Unit
        override fun removeListener(listener: CameraCoordinator.ConcurrentCameraModeListener) = Unit
        override fun shutdown() = Unit
        override fun onCamerasUpdated(cameraIds: List<String>) = Unit
    }

    /** Every use case gets a stream of the camera's one frame size. */
    private object SurfaceManager : CameraDeviceSurfaceManager {
        override fun transformSurfaceConfig(cameraMode: Int, cameraId: String, imageFormat: Int, size: Size, streamUseCase: StreamUseCase): SurfaceConfig =
            SurfaceConfig.create(
                if (imageFormat == ImageFormat.YUV_420_888) SurfaceConfig.ConfigType.YUV else SurfaceConfig.ConfigType.PRIV,
                SurfaceConfig.ConfigSize.PREVIEW,
            )

        override fun getSuggestedStreamSpecs(
            cameraMode: Int, cameraId: String, existingSurfaces: List<androidx.camera.core.impl.AttachedSurfaceInfo>,
            newUseCaseConfigsSupportedSizeMap: Map<UseCaseConfig<*>, List<Size>>, isPreviewStabilizationOn: Boolean,
            hasVideoCapture: Boolean, isFeatureComboInvocation: Boolean, findMaxSupportedFrameRate: Boolean,
        ) = SurfaceStreamSpecQueryResult(
            newUseCaseConfigsSupportedSizeMap.mapValues { (_, sizes) -> StreamSpec.builder(sizes.firstOrNull() ?: FRAME).build() },
            emptyMap(),
            30,
        )

        override fun onCamerasUpdated(cameraIds: List<String>) = Unit
    }

    /** The use cases' defaults; an image analysis reads its frames from this camera's readers. */
    private object UseCaseConfigs : UseCaseConfigFactory {
        override fun getConfig(captureType: UseCaseConfigFactory.CaptureType, captureMode: Int): Config {
            val options = MutableOptionsBundle.create()
            options.insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, SessionConfig.defaultEmptySessionConfig())
            options.insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, CaptureConfig.defaultEmptyCaptureConfig())
            options.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, SessionConfig.OptionUnpacker { _, _, _ -> })
            options.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, CaptureConfig.OptionUnpacker { _, _ -> })
            if (captureType == UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS) {
                options.insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, ImageReaderProxyProvider { width, height, format, queueDepth, _ ->
                    Reader(width, height, format, queueDepth)
                })
            }
            return OptionsBundle.from(options)
        }
    }

    private object Camera : CameraInternal {
        const val ID = "0"
        private val state = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.CLOSED) }
        /**
         * Opening and closing only post the state; attachUseCases builds no capture session, so
         * nothing is written to any use case's surface. A real camera opens a session and streams
         * into the attached surfaces.
         */
        override fun open() = state.postValue(CameraInternal.State.OPEN)
        override fun close() = state.postValue(CameraInternal.State.CLOSED)
        override fun release(): ListenableFuture<Void> = Futures.immediateFuture<Void>(null)
        override fun getCameraState(): Observable<CameraInternal.State> = state
        override fun attachUseCases(useCases: Collection<UseCase>) = Unit
        override fun detachUseCases(useCases: Collection<UseCase>) = Unit
        /**
         * The default empty control is used, so zoom, torch, focus and exposure requests change
         * nothing. On a device they act on the camera.
         */
        override fun getCameraControlInternal(): CameraControlInternal = CameraControlInternal.DEFAULT_EMPTY_INSTANCE
        override fun getCameraInfoInternal(): CameraInfoInternal = Info
        override fun onUseCaseActive(useCase: UseCase) = Unit
        override fun onUseCaseInactive(useCase: UseCase) = Unit
        override fun onUseCaseUpdated(useCase: UseCase) = Unit
        override fun onUseCaseReset(useCase: UseCase) = Unit
    }

    private object Info : CameraInfoInternal {
        override fun getCameraId() = Camera.ID
        override fun getLensFacing() = CameraSelector.LENS_FACING_BACK
        override fun getCameraCharacteristics(): Any = this
        override fun getPhysicalCameraCharacteristics(physicalCameraId: String): Any? = null
        override fun addSessionCaptureCallback(executor: Executor, callback: CameraCaptureCallback) = Unit
        override fun removeSessionCaptureCallback(callback: CameraCaptureCallback) = Unit
        override fun getCameraQuirks() = Quirks(emptyList())
        override fun getEncoderProfilesProvider(): EncoderProfilesProvider = EncoderProfilesProvider.EMPTY
        override fun getTimebase() = Timebase.UPTIME
        override fun getSupportedOutputFormats(): Set<Int> = setOf(ImageFormat.YUV_420_888, ImageFormat.PRIVATE, ImageFormat.JPEG)
        override fun getSupportedResolutions(format: Int): List<Size> = listOf(FRAME)
        override fun getSupportedHighResolutions(format: Int): List<Size> = emptyList()
        override fun getSupportedDynamicRanges(): Set<DynamicRange> = setOf(DynamicRange.SDR)
        override fun isHighSpeedSupported() = false
        override fun getSupportedHighSpeedFrameRateRanges(): Set<Range<Int>> = emptySet()
        override fun getSupportedHighSpeedFrameRateRangesFor(size: Size): Set<Range<Int>> = emptySet()
        override fun getSupportedHighSpeedResolutions(): List<Size> = emptyList()
        override fun getSupportedHighSpeedResolutionsFor(fpsRange: Range<Int>): List<Size> = emptyList()
        override fun getSensorRect() = Rect(0, 0, FRAME.width, FRAME.height)
        override fun isPreviewStabilizationSupported() = false
        override fun isVideoStabilizationSupported() = false
        /**
         * Always 0 here, whatever the requested rotation. A real camera reports the sensor's
         * mounted orientation, so analysis code that rotates frames sees no rotation.
         */
        override fun getSensorRotationDegrees() = 0
        override fun getSensorRotationDegrees(relativeRotation: Int) = 0
        override fun hasFlashUnit() = false
        override fun getTorchState(): LiveData<Int> = MutableLiveData(TorchState.OFF)
        override fun getZoomState(): LiveData<ZoomState> = MutableLiveData(Zoom)
        override fun getExposureState(): ExposureState = Exposure
        /**
         * A new LiveData fixed at OPEN on each call, whatever open() or close() posted. The real
         * camera's state follows the device.
         */
        override fun getCameraState(): LiveData<CameraState> = MutableLiveData(CameraState.create(CameraState.Type.OPEN))
        override fun getImplementationType() = CameraInfo.IMPLEMENTATION_TYPE_FAKE
    }

    private object Zoom : ZoomState {
        override fun getZoomRatio() = 1f
        override fun getMaxZoomRatio() = 1f
        override fun getMinZoomRatio() = 1f
        override fun getLinearZoom() = 0f
    }

    private object Exposure : ExposureState {
        override fun getExposureCompensationIndex() = 0
        override fun getExposureCompensationRange(): Range<Int> = Range(0, 0)
        override fun getExposureCompensationStep(): Rational = Rational.ZERO
        override fun isExposureCompensationSupported() = false
    }

    /** The frames one image analysis reads; it gets a frame of the picture in view as soon as it listens. */
    private class Reader(private val width: Int, private val height: Int, private val format: Int, private val maxImages: Int) : ImageReaderProxy {
        private val frames = ArrayDeque<Frame>()
        private var listener: ImageReaderProxy.OnImageAvailableListener? = null
        private var executor: Executor? = null
        /**
         * An ImageReader surface that nothing writes to. Frames reach the analysis only through
         * deliver(), not through this surface as they would from a device.
         */
        private val readerSurface by lazy { ImageReader.newInstance(width, height, format, maxImages).surface }

        fun deliver(picture: Bitmap) {
            val listener: ImageReaderProxy.OnImageAvailableListener
            val executor: Executor
            synchronized(this) {
                listener = this.listener ?: return
                executor = this.executor ?: return
                frames.addLast(Frame(picture, width, height))
            }
            executor.execute { listener.onImageAvailable(this) }
        }

        @Synchronized override fun acquireLatestImage(): ImageProxy? = frames.removeLastOrNull()?.also { frames.clear() }
        @Synchronized override fun acquireNextImage(): ImageProxy? = frames.removeFirstOrNull()
        override fun close() {
            readers.remove(this)
            clearOnImageAvailableListener()
        }
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getImageFormat() = format
        override fun getMaxImages() = maxImages
        override fun getSurface(): Surface = readerSurface

        override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
            synchronized(this) {
                this.listener = listener
                this.executor = executor
            }
            readers.addIfAbsent(this)
            picture?.let { deliver(it) }
        }

        @Synchronized override fun clearOnImageAvailableListener() {
            listener = null
            executor = null
        }
    }

    /** One YUV_420_888 frame: the picture scaled to the frame, as luminance, with neutral chroma. */
    private class Frame(picture: Bitmap, private val width: Int, private val height: Int) : ImageProxy {
        private val planes: Array<Plane>
        private var crop = Rect(0, 0, width, height)
        private val timestamp = System.nanoTime()

        init {
            val pixels = IntArray(picture.width * picture.height)
            picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
            val luma = ByteArray(width * height)
            for (y in 0 until height) for (x in 0 until width) {
                val p = pixels[(y * picture.height / height) * picture.width + x * picture.width / width]
                val r = p shr 16 and 0xff
                val g = p shr 8 and 0xff
                val b = p and 0xff
                luma[y * width + x] = ((299 * r + 587 * g + 114 * b) / 1000).toByte()
            }
            // Both chroma planes are filled with 128, the neutral value, so every frame is
            // colourless. A real camera's frames carry the scene's colour.
            val chroma = { ByteArray((width / 2) * (height / 2)) { 128.toByte() } }
            planes = arrayOf(Plane(luma, width), Plane(chroma(), width / 2), Plane(chroma(), width / 2))
        }

        /**
         * Does nothing, and the queue holds no image buffers. A queued frame therefore never
         * counts against maxImages, unlike a real reader, where closing frees a slot for the next
         * frame.
         */
        override fun close() = Unit
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, width, height) }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = Array(planes.size) { planes[it] }
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = this@Frame.timestamp
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) { exifBuilder.setOrientationDegrees(0) }
        }
        override fun getImage(): Image = MediaImage()

        private inner class MediaImage : Image() {
            init { mIsImageValid = true }
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = this@Frame.width
            override fun getHeight() = this@Frame.height
            override fun getTimestamp() = this@Frame.timestamp
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Image.Plane> = Array(this@Frame.planes.size) { i ->
                val plane = this@Frame.planes[i]
                object : Image.Plane() {
                    override fun getRowStride() = plane.getRowStride()
                    override fun getPixelStride() = 1
                    override fun getBuffer(): ByteBuffer = plane.getBuffer()
                }
            }
            override fun close() = Unit
        }
    }

    private class Plane(private val bytes: ByteArray, private val rowStride: Int) : ImageProxy.PlaneProxy {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes).asReadOnlyBuffer()
    }
}
