/*
 * Models an operation's state as one of three Result subclasses. The package-private constructor
 * keeps all subclasses inside the package. Only the enclosing interface can create Success and
 * InProgress, and it creates one of each as the shared constants.
 */
package unnamed;

public interface ResultStates {
  public static final Result.Success SUCCESS_RESULT = new Result.Success();
  public static final Result.InProgress IN_PROGRESS_RESULT = new Result.InProgress();

  public abstract static class Result {

    Result() {}

    public static final class Success extends Result {

      private Success() {}

      @Override
      public String toString() {
        return "SUCCESS";
      }
    }

    public static final class Failure extends Result {
      private final Throwable cause;

      public Failure(Throwable cause) {
        this.cause = cause;
      }

      @Override
      public String toString() {
        // A null cause throws here; a cause with no message prints FAILURE (null).
        return "FAILURE (" + cause.getMessage() + ")";
      }
    }

    public static final class InProgress extends Result {

      private InProgress() {}

      @Override
      public String toString() {
        return "IN_PROGRESS";
      }
    }
  }
}
