/*
 * Builds and drives a still-image capture pipeline. The constructor derives
 * CaptureProcessor.Settings from the use-case config and wires an ImageProcessingStage to the
 * processor's output. createStage turns one PictureRequest into a CaptureRequestBatch plus a
 * matching PendingProcessing, and the publish methods push results into consumers held by the
 * settings. The constructor and every method except createSessionConfig and getJpegQualityFor call
 * ThreadChecks.checkMainThread, so callers must be on the main thread. close releases the
 * processor and then the processing stage.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.j;
import androidx.camera.core.impl.k;
import androidx.camera.core.impl.n;
import androidx.camera.core.impl.o;
import androidx.camera.core.internal.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public class ImageCapturePipeline {
    /**
     * Shared by every instance and incremented in createStage with no synchronization beyond that
     * method's main-thread check; values start at 0.
     */
    private static int idCounter = 0;
    /**
     * Read in buildCaptureBundle to decide whether the rotation option is added to each request.
     */
    static final ImageCaptureRotationHelper lock = new ImageCaptureRotationHelper();
    private final n useCaseConfig;
    private final CaptureProcessor processor;
    private final ImageProcessingStage processingNode;
    private final CaptureProcessor.Settings settings;
    private final j captureConfig;

    public ImageCapturePipeline(n useCaseConfig,
                                Size surfaceSize,
                                ImageEffect cameraEffect,
                                boolean virtualCamera,
                                Size cropRectSize,
                                int rotationDegrees) {
        ThreadChecks.checkMainThread();
        this.useCaseConfig = useCaseConfig;
        // Base capture config, read again by buildCaptureBundle for every stage.
        this.captureConfig = j.a.j(useCaseConfig).h();
        this.processor = new CaptureProcessor();
        Executor executor = useCaseConfig.d0(ThreadPools.computeExecutor());
        Objects.requireNonNull(executor);
        // A null effect leaves the processing stage without an EffectProcessor.
        EffectProcessor imageReaderProxyProvider = cameraEffect != null ?
                new EffectProcessor(cameraEffect) : null;
        this.processingNode = new ImageProcessingStage(executor, imageReaderProxyProvider);
        // getJpegQuality runs here and reads useCaseConfig, so that field must be assigned before
        // this line.
        settings = CaptureProcessor.Settings.of(surfaceSize, useCaseConfig.n(), getJpegQuality(), virtualCamera,
                useCaseConfig.c0(), cropRectSize, rotationDegrees);
        // The processor is connected first, and its return value is passed to the processing
        // stage, linking the two for the pipeline's lifetime.
        processingNode.connect(processor.connect(settings));
    }

    /**
     * Produces one capture config per stage in the bundle. All configs share one tag key (the
     * bundle's hash code as a string), take the stage id as the tag value, and carry the same
     * requestId, settings surface and settings capture callback. Example: a bundle with stages 0
     * and 1 yields two configs tagged key→0 and key→1.
     */
    private CaptureRequestBatch buildCaptureBundle(
            int requestId,
            StageBundle captureBundle,
            PictureRequest takePictureRequest,
            CaptureCallbacks2 captureCallback) {
        List<j> captureConfigs = new ArrayList<>();
        String tagBundleKey = String.valueOf(captureBundle.hashCode());
        List<k> captureStages = captureBundle.getStages();
        Objects.requireNonNull(captureStages);
        for (k captureStage : captureStages) {
            j.a builder = new j.a();
            builder.u(captureConfig.k());
            builder.e(captureConfig.g());
            builder.a(takePictureRequest.getCaptureCallbacks());
            builder.f(settings.getSurface());
            builder.s(hasOutputCrop());
            // Rotation and per-request quality are added only for output formats that ImageUtil.h
            // accepts, and rotation is further gated on the static helper.
            if (ImageUtil.h(settings.getOutputFormat())) {
                if (lock.isRotationOptionSupported()) {
                    builder.d(j.i,
                            takePictureRequest.getRotationDegrees());
                }
                builder.d(j.j_2,
                        getJpegQualityFor(takePictureRequest));
            }
            builder.e(captureStage.a().g());
            builder.g(tagBundleKey, captureStage.getId());
            builder.q(requestId);
            builder.c(settings.getCaptureCallback());
            captureConfigs.add(builder.h());
        }

        return new CaptureRequestBatch(captureConfigs, captureCallback);
    }

    /**
     * Passes StageBundles.defaultBundle() to the config lookup; a null result throws
     * NullPointerException.
     */
    private StageBundle getCaptureBundle() {
        StageBundle value = useCaseConfig.Y(StageBundles.defaultBundle());
        Objects.requireNonNull(value);
        return value;
    }

    /**
     * Carries the same bundle and requestId as the batch built for this request, plus the
     * request's output options, crop, rotation, quality and transform.
     */
    private PendingProcessing buildResult(int requestId,
                            StageBundle captureBundle,
                            PictureRequest takePictureRequest,
                            CaptureCallbacks2 captureCallback,
                            ResultFuture<Void> completer) {
        return new PendingProcessing(captureBundle, takePictureRequest.getOutputOptions(),
                takePictureRequest.getCropRect(), takePictureRequest.getRotationDegrees(), takePictureRequest.getJpegQuality(),
                takePictureRequest.getTransform(), captureCallback, completer, requestId);
    }

    /**
     * Chooses a value in this order: the config value under n.M when it is set; otherwise 4101
     * when the config value under o.l equals 4101; otherwise 256.
     */
    private int getJpegQuality() {
        Integer qualityFromConfig = useCaseConfig.g(
                n.M, null);
        if (qualityFromConfig != null) {
            return qualityFromConfig;
        }

        Integer formatFromConfig = useCaseConfig.g(o.l,
                null);
        if (formatFromConfig != null && formatFromConfig == 4101) {
            return 4101;
        }

        return 256;
    }

    private boolean hasOutputCrop() {
        return settings.getCropSurface() != null;
    }

    public void close() {
        ThreadChecks.checkMainThread();
        processor.release();
        processingNode.release();
    }

    /**
     * Both halves of the pair share one requestId and the one bundle fetched here. Example: the
     * first call on any instance yields requestId 0 and the next call yields 1.
     */
    Pair2<CaptureRequestBatch, PendingProcessing> createStage(
            PictureRequest takePictureRequest,
            CaptureCallbacks2 captureCallback,
            ResultFuture<Void> completer) {
        ThreadChecks.checkMainThread();
        StageBundle captureBundle = getCaptureBundle();
        int requestId = idCounter++;
        return new Pair2<>(
                buildCaptureBundle(requestId, captureBundle, takePictureRequest, captureCallback),
                buildResult(requestId, captureBundle, takePictureRequest, captureCallback,
                        completer));
    }

    /**
     * Starts a session config builder from the use-case config and size, then adds the main
     * surface. The crop surface is added only when one exists.
     */
    public SessionConfig.b createSessionConfig(Size surfaceSize) {
        SessionConfig.b builder = SessionConfig.b.p(
                useCaseConfig, surfaceSize);
        builder.h(settings.getSurface());
        if (settings.getCropSurface() != null) {
            builder.u(settings.getCropSurface());
        }

        return builder;
    }

    /**
     * When a request has a quality override and TransformChecks reports a crop against the
     * settings size, the result is forced to 100 in capture mode 0 and to 95 in any other mode.
     * Otherwise the request's own quality is used. Example: override set, cropped, mode 1 gives
     * 95.
     */
    int getJpegQualityFor(PictureRequest takePictureRequest) {
        boolean hasPerRequestQuality = takePictureRequest.getQualityOverride() != null;
        boolean isCropped = TransformChecks
                .isCropped(takePictureRequest.getCropRect(), settings.getSize());
        if (hasPerRequestQuality && isCropped) {
            if (takePictureRequest.getCaptureMode() == 0) {
                return 100;
            } else {
                return 95;
            }
        } else {
            return takePictureRequest.getJpegQuality();
        }
    }

    public int getRotationDegrees() {
        ThreadChecks.checkMainThread();
        return processor.getRotationDegrees();
    }

    /**
     * Goes to the settings' error consumer, while publishResult uses the request consumer.
     */
    void publishCaptureResult(PictureCapture.Result captureResult) {
        ThreadChecks.checkMainThread();
        settings.getErrorConsumer().accept(captureResult);
    }

    public void setCaptureCallback(androidx.camera.core.g.a captureCallback) {
        ThreadChecks.checkMainThread();
        processor.setCaptureCallback(captureCallback);
    }

    void publishResult(PendingProcessing result) {
        ThreadChecks.checkMainThread();
        settings.getRequestConsumer().accept(result);
    }
}
