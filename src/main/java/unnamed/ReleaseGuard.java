/*
 * Tracks a released flag, and checkNotReleased throws IllegalStateException once it is set. The
 * private constructor limits subclasses to the nested ReleaseGuardImpl that create() returns.
 */
package unnamed;

public abstract class ReleaseGuard {

  public static ReleaseGuard create() {
    return new ReleaseGuardImpl();
  }

  private ReleaseGuard() {}

  abstract void setReleased(boolean released);

  public abstract void checkNotReleased();

  private static class ReleaseGuardImpl extends ReleaseGuard {
    /**
     * Volatile, so a flag set on one thread is seen by checks on another.
     */
    private volatile boolean released;

    ReleaseGuardImpl() {
      super();
    }

    @Override
    public void setReleased(boolean released) {
      this.released = released;
    }

    @Override
    public void checkNotReleased() {
      if (released) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
