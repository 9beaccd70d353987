package unnamed;

/** Holds a timestamp together with a request and its listener. */
public abstract class TimedEntry {

  /**
   * Static factory; AutoValue_TimedEntry keeps the timestamp, request and listener exactly as
   * passed.
   */
  public static TimedEntry create(
      long timestamp, Request2 request, Observer2 listener) {
    return new AutoValue_TimedEntry(timestamp, request, listener);
  }

  public abstract long getTimestamp();

  public abstract Request2 getRequest();

  public abstract Observer2 getListener();
}
