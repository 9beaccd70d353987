/*
 * Builds the pieces of a reliability-event pipeline: a Cognito caching credentials provider, a
 * Kinesis Firehose recorder storing events in a file, a FirehoseRecordSaver that sends them to the
 * reliability-stream delivery stream, and the scheduler it runs on. Each method only constructs
 * its object; the caller must chain the results, e.g. createEventsFile into createRecorder,
 * createCredentialsProvider into createRecorder and createExecutor into createScheduler.
 */
package unnamed;

import io.reactivex.Scheduler;
import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder;
import com.amazonaws.regions.Regions;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ReliabilityModule {

    /**
     * Shared by the credentials provider and the recorder, so both always use the same region;
     * changing it moves both.
     */
    private static final Regions region = Regions.US_EAST_1;

    public AWSCredentialsProvider createCredentialsProvider(Context context) {
        return new CognitoCachingCredentialsProvider(
                context,
                "us-east-1:00000000-0000-0000-0000-000000000000",
                region
        );
    }

    public FirehoseRecordSaver createReporter(
            Scheduler recordSaverScheduler, KinesisFirehoseRecorder recorder,
            SchedulerProvider recorderScheduler,
            ConnectionStateMonitor connectionStateMonitor,
            com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
        return new FirehoseRecordSaver(
                recordSaverScheduler,
                recorder,
                "reliability-stream",
                recorderScheduler,
                connectionStateMonitor,
                crashlytics
        );
    }

    public KinesisFirehoseRecorder createRecorder(
            AWSCredentialsProvider awsCredentialsProvider,
            File eventsFile
    ) {
        // The recorder keeps its events in eventsFile and signs requests with the given
        // credentials.
        return new KinesisFirehoseRecorder(eventsFile, region, awsCredentialsProvider);
    }

    public File createEventsFile(File directory) {
        // The name is fixed, so every call for the same directory points at the same file, and
        // stored events carry over between runs.
        return new File(directory, "firehose-reliability-events");
    }

    public Scheduler createScheduler(ScheduledExecutorService executorService) {
        return new RetryScheduler(
                executorService,
                0,
                60000
        );
    }

    public ScheduledExecutorService createExecutor() {
        // A single thread means tasks scheduled through this executor run one at a time.
        return Executors.newSingleThreadScheduledExecutor();
    }

}
