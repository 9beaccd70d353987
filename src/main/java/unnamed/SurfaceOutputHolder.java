package unnamed;

import android.view.Surface;

public final class SurfaceOutputHolder extends BaseOutputHolder {

  private Surface surface;
  private int streamId;

  @Override
  public ResultFuture<Surface> getSurfaceFuture() {
    // Returns a future that is already complete and holds the current surface.
    return Futures.immediateFuture(surface);
  }

  public int getStreamId() {
    return streamId;
  }
}
