/*
 * Holds a fixed Surface and stream id, and hands the surface back wrapped by
 * Futures.immediateFuture rather than producing it later.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceOutputHolder extends BaseOutputHolder {

  private final Surface surface;
  private final int streamId;

  public SurfaceOutputHolder(Surface surface, int streamId) {
    this.surface = surface;
    this.streamId = streamId;
  }

  @Override
  public ResultFuture<Surface> getSurfaceFuture() {
    return Futures.immediateFuture(surface);
  }

  public int getStreamId() {
    return streamId;
  }
}
