/*
 * Stores records for a Kinesis Firehose stream on a scheduler and submits them when connectivity
 * returns. start() registers a listener with the ConnectivityPoller, and each restore callback
 * submits all stored records only if the ConnectionStateMonitor reports a connection at that
 * moment. stop() and shutdown() pass straight through to the poller.
 */
package unnamed;

import io.reactivex.Scheduler;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

public class FirehoseRecordSaver {

  private ConnectionStateMonitor connectionMonitor;
  private ConnectivityPoller connection;
  private Scheduler executor;
  private com.google.firebase.crashlytics.FirebaseCrashlytics crashLogger;
  private ConnectivityPoller.Listener connectionListener;
  private String streamName;
  private KinesisFirehoseRecorder recorder;

  public FirehoseRecordSaver(
      ConnectivityPoller connection,
      KinesisFirehoseRecorder recorder,
      String streamName,
      Scheduler executor,
      ConnectionStateMonitor connectionMonitor,
      com.google.firebase.crashlytics.FirebaseCrashlytics crashLogger) {

    connectionListener = new ConnectivityPoller.Listener() {
      @Override
      public void onConnectionRestored() {
        submitIfConnected();
      }
    };

    this.recorder = recorder;
    this.connection = connection;
    this.streamName = streamName;
    this.executor = executor;
    this.connectionMonitor = connectionMonitor;
    this.crashLogger = crashLogger;
  }

  public void start() {
    // When the poller reports it is shut down, no listener is registered.
    if (connection.isShutdown()) {
      return;
    }
    connection.start(connectionListener);
  }

  public void stop() {
    connection.stop();
  }

  public void shutdown() {
    connection.shutdown();
  }

  private void submitIfConnected() {
    if (connectionMonitor.isConnectedNow()) {
      try {
        recorder.submitAllRecords();
      } catch (Exception e) {
        // failures are ignored; records stay stored for a later attempt
      }
    }
  }

  public void saveRecord(final byte[] recordAsBytes) {
    // Saving runs on the scheduler, not on the caller's thread. A failure is reported to
    // Crashlytics as a new RuntimeException carrying only the original message, and the record is
    // not retried.
    executor.scheduleDirect(new Runnable() {
      @Override
      public void run() {
        try {
          recorder.saveRecord(recordAsBytes, streamName);
        } catch (Exception e) {
          String errorMessage = "Could not save Firehose record: " + e.getMessage();
          crashLogger.recordException(new RuntimeException(errorMessage));
        }
      }
    });
  }
}
