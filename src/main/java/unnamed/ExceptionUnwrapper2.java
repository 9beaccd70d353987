package unnamed;

/**
 * Extracts a {@link Throwable} from its {@link ExceptionHolder}.
 */
public final class ExceptionUnwrapper2 {

  public static Throwable getThrowable(ExceptionHolder holder) {
    return holder.getThrowable();
  }
}
