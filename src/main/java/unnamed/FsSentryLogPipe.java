package unnamed;

import com.fullstory.FS;
import com.belrelor.android.app.logging.Pipe;

import io.sentry.android.core.SentryLogcatAdapter;

public class FsSentryLogPipe extends Pipe {

    @Override
    protected void println(Priority priority, String tag, String message, Throwable throwable) {
        // Assert, error and warn go to Sentry's logcat adapter, while debug, info and verbose go to FS. The throwable
        // is dropped for every priority.
        switch (priority) {
            case ASSERT:
                SentryLogcatAdapter.wtf(tag, message);
                break;
            case DEBUG:
                FS.log_d(tag, message);
                break;
            case ERROR:
                SentryLogcatAdapter.e(tag, message);
                break;
            case INFO:
                FS.log_i(tag, message);
                break;
            case VERBOSE:
                FS.log_v(tag, message);
                break;
            case WARN:
                SentryLogcatAdapter.w(tag, message);
                break;
        }
    }
}
