/*
 * Builds logging pipes: collectPipes returns a new list that holds the given pipe only when
 * logging is enabled, and an empty list otherwise.
 */
package unnamed;

import com.belrelor.android.app.logging.Pipe;

import java.util.ArrayList;
import java.util.List;

public class LoggingPipeModule {

  public FsSentryLogPipe createPipe() {
    return new FsSentryLogPipe();
  }

  public List<Pipe> collectPipes(FsSentryLogPipe fsSentryLogPipe, DevelopmentManager developmentManager) {
      List<Pipe> pipes = new ArrayList<>();
      if (developmentManager.isLoggingEnabled()) {
          pipes.add(fsSentryLogPipe);
      }
      return pipes;
  }
}
