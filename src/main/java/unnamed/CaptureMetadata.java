/*
 * Read-only view of one camera capture's metadata: timestamp, auto-exposure, autofocus and
 * auto-white-balance states and modes, flash state and a tag bundle. Only getCaptureResult and
 * applyTo have default bodies. EmptyCaptureMetadata answers every query with a placeholder so code
 * can hold a CaptureMetadata without a real capture.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import androidx.camera.core.impl.CameraCaptureMetaData$AeMode;
import androidx.camera.core.impl.CameraCaptureMetaData$AeState;
import androidx.camera.core.impl.CameraCaptureMetaData$AfMode;
import androidx.camera.core.impl.CameraCaptureMetaData$AfState;
import androidx.camera.core.impl.CameraCaptureMetaData$AwbMode;
import androidx.camera.core.impl.CameraCaptureMetaData$AwbState;
import androidx.camera.core.impl.CameraCaptureMetaData$FlashState;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.impl.*;

public interface CaptureMetadata {
  long getTimestamp();

  CameraCaptureMetaData$AeState getAeState();

  CameraCaptureMetaData$AfState getAfState();

  CameraCaptureMetaData$AwbState getAwbState();

  /**
   * Returns null unless an implementation overrides it, so callers must handle a missing
   * CaptureResult.
   */
  default CaptureResult getCaptureResult() {
    return null;
  }

  CameraCaptureMetaData$FlashState getFlashState();

  CameraCaptureMetaData$AwbMode getAwbMode();

  CameraCaptureMetaData$AfMode getAfMode();

  CameraCaptureMetaData$AeMode getAeMode();

  TagBundle getTagBundle();

  /**
   * Only getFlashState() is handed to the builder, through its g method; no other metadata is
   * passed.
   */
  default void applyTo(ExifData.b builder) {
    builder.g(getFlashState());
  }

  /**
   * Every enum getter returns UNKNOWN, the tag bundle is empty and the capture result is null.
   */
  final class EmptyCaptureMetadata implements CaptureMetadata {
    /**
     * Creates a new instance on each call.
     */
    public static CaptureMetadata create() {
      return new CaptureMetadata.EmptyCaptureMetadata();
    }

    @Override
    public TagBundle getTagBundle() {
      return TagBundle.emptyBundle();
    }

    @Override
    public long getTimestamp() {
      // -1 is returned in place of a real timestamp; callers comparing timestamps should treat it
      // as absent.
      return -1L;
    }

    @Override
    public CameraCaptureMetaData$AfState getAfState() {
      return CameraCaptureMetaData$AfState.UNKNOWN;
    }

    @Override
    public CameraCaptureMetaData$AwbState getAwbState() {
      return CameraCaptureMetaData$AwbState.UNKNOWN;
    }

    @Override
    public CameraCaptureMetaData$FlashState getFlashState() {
      return CameraCaptureMetaData$FlashState.UNKNOWN;
    }

    @Override
    public CameraCaptureMetaData$AwbMode getAwbMode() {
      return CameraCaptureMetaData$AwbMode.UNKNOWN;
    }

    @Override
    public CaptureResult getCaptureResult() {
      return null;
    }

    @Override
    public CameraCaptureMetaData$AfMode getAfMode() {
      return CameraCaptureMetaData$AfMode.UNKNOWN;
    }

    @Override
    public CameraCaptureMetaData$AeMode getAeMode() {
      return CameraCaptureMetaData$AeMode.UNKNOWN;
    }

    @Override
    public CameraCaptureMetaData$AeState getAeState() {
      return CameraCaptureMetaData$AeState.UNKNOWN;
    }
  }
}
