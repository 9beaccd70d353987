/*
 * Decides whether an API call is logged, then on task completion builds a MethodInvocation and
 * hands it to the client's logInvocation. create runs the gating checks up front and records start
 * times; onComplete reruns them against the current configuration, maps the Task outcome to status
 * codes and measures elapsed time. Both use getTelemetryConfigFor, which filters by clientId and
 * by the connection's logged-call count.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class TelemetryCompletionListener implements OnCompleteListener {
  private final ApiManager client;
  private final int clientId;
  private final ApiKey key;
  /**
   * Both are zero when timing was off at create; onComplete reads startTime > 0 as that flag.
   */
  private final long startTime;
  private final long startRealtime;

  TelemetryCompletionListener(ApiManager client, int clientId, ApiKey key, long startTime, long startRealtime, String packageName, String attributionTag) {
    this.client = client;
    this.clientId = clientId;
    this.key = key;
    this.startTime = startTime;
    this.startRealtime = startRealtime;
  }

  /**
   * Returns null whenever the call must not be logged, so callers must handle null. With no root
   * config, timing is on.
   */
  static TelemetryCompletionListener create(ApiManager client, int clientId, ApiKey key) {
    boolean enableTime;
    if (!client.canCollectTelemetry()) {
      return null;
    } else {
      RootTelemetryConfiguration config = TelemetryConfigManager.getInstance().getConfig();
      ApiConnection info;
      if (config != null) {
        if (!config.b0()) {
          return null;
        }
        enableTime = config.c0();
        if ((info = client.getConnection(key)) != null) {
          // A connection whose client is not of type b is not logged.
          if (!(info.getClient() instanceof com.google.android.gms.common.internal.b)) {
            return null;
          } else {
            com.google.android.gms.common.internal.b baseInfo = (com.google.android.gms.common.internal.b)info.getClient();
            // The per-connection config is consulted only when connection info exists and is not
            // connecting; otherwise enableTime keeps the root config's c0().
            if (baseInfo.hasConnectionInfo() && !baseInfo.isConnecting()) {
              ConnectionTelemetryConfiguration telemetryConfiguration = getTelemetryConfigFor(info, baseInfo, clientId);
              if (telemetryConfiguration == null) {
                return null;
              }
              // Counting here makes getLoggedCallCount rise toward the Z() cap checked in
              // getTelemetryConfigFor.
              info.incrementLoggedCallCount();
              enableTime = telemetryConfiguration.d0();
            }
          }
        }
      } else {
        enableTime = true;
      }
      // Start times are zero when timing is off, which onComplete reads as timing disabled.
      return new TelemetryCompletionListener(client, clientId, key, enableTime ? System.currentTimeMillis() : 0, enableTime ? SystemClock.elapsedRealtime() : 0, null, null);
    }
  }

  /**
   * Returns the connection config only if its c0() is true, clientId passes the lists, and the
   * logged count is below Z(). A non-null a0() acts as an allow list; otherwise b0() acts as a
   * block list. E.g. a0() null, b0() {5}: clientId 5 gives null, while clientId 6 with count 2 and
   * Z() 10 gives the config.
   */
  private static ConnectionTelemetryConfiguration getTelemetryConfigFor(ApiConnection info, com.google.android.gms.common.internal.b baseInfo, int clientId) {
    ConnectionTelemetryConfiguration telemetryConfiguration = baseInfo.getTelemetryConfiguration();
    if (telemetryConfiguration != null && telemetryConfiguration.c0()) {
      int[] methods = telemetryConfiguration.a0();
      if (methods == null) {
        methods = telemetryConfiguration.b0();
        if (methods != null && ArrayUtils.contains(methods, clientId)) {
          return null;
        }
      } else if (!ArrayUtils.contains(methods, clientId)) {
        return null;
      }

      if (info.getLoggedCallCount() < telemetryConfiguration.Z()) {
        return telemetryConfiguration;
      }
    }
    return null;
  }

  @Override
  public final void onComplete(Task task) {
    if (client.canCollectTelemetry()) {
      RootTelemetryConfiguration config = TelemetryConfigManager.getInstance().getConfig();
      // A missing root config still allows logging, with the defaults set below.
      if (config == null || config.b0()) {
        ApiConnection info = client.getConnection(key);
        if (info != null) {
          if (info.getClient() instanceof com.google.android.gms.common.internal.b) {
            com.google.android.gms.common.internal.b baseInfo = (com.google.android.gms.common.internal.b)info.getClient();
            boolean isTelemetryEnabled = startTime > 0;
            int gCoreServiceId = baseInfo.getGCoreServiceId();
            int version;
            int maxMillis;
            int maxBatchSize;
            if (config != null) {
              // Timing must have been on at create and still be allowed by the root config.
              isTelemetryEnabled &= config.c0();
              maxMillis = config.Z();
              maxBatchSize = config.a0();
              version = config.d0();
              if (baseInfo.hasConnectionInfo() && !baseInfo.isConnecting()) {
                ConnectionTelemetryConfiguration telemetryConfiguration = getTelemetryConfigFor(info, baseInfo, clientId);
                if (telemetryConfiguration == null) {
                  return;
                }

                // The connection's d0() replaces the root config's answer, but startTime must
                // still be positive.
                isTelemetryEnabled = telemetryConfiguration.d0() && startTime > 0;
                maxBatchSize = telemetryConfiguration.Z();
              }
            } else {
              // Defaults when there is no root config: version 0, batch size 100, 5000 ms.
              version = 0;
              maxBatchSize = 100;
              maxMillis = 5000;
            }

            int statusCode;
            int status;
            // Mapping: success gives 0 and 0; cancel gives 100 and -1; a StatusException gives its
            // status's b0() and its ConnectionResult's Z(), or -1 without one; any other failure
            // gives 101 and -1.
            if (task.isSuccessful()) {
              statusCode = 0;
              status = 0;
            } else if (task.isCanceled()) {
              statusCode = 100;
              status = -1;
            } else {
              Exception exception = task.getException();
              if (exception instanceof StatusException) {
                Status exceptionStatus = ((StatusException)exception).getStatus();
                statusCode = exceptionStatus.b0();
                ConnectionResult connectionResult = exceptionStatus.Z();
                if (connectionResult != null) {
                  status = connectionResult.Z();
                } else {
                  status = -1;
                }
              } else {
                statusCode = 101;
                status = -1;
              }
            }

            long startMillis = 0;
            long currentTimeMillis = 0;
            int elapsedRealtime = -1;
            // With timing off, both times stay 0 and elapsed stays -1.
            if (isTelemetryEnabled) {
              startMillis = startTime;
              currentTimeMillis = System.currentTimeMillis();
              // Measured on the elapsedRealtime clock, unaffected by wall-clock changes: start
              // 1000, now 1350 gives 350 ms.
              elapsedRealtime = (int)(SystemClock.elapsedRealtime() - startRealtime);
            }

            client.logInvocation(new MethodInvocation(clientId, statusCode, status, startMillis, currentTimeMillis, null, null, gCoreServiceId, elapsedRealtime), version, maxMillis, maxBatchSize);
          }
        }
      }
    }
  }
}
