/*
 * Describes where crash report files live: directories for open, finalized, submitted, native and
 * cache data, plus the report type.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

public interface ReportFiles {

    File getFilesDir();

    File getSubmittedDir();

    File getFinalizedDir();

    CrashlyticsReport.Type getReportType();

    File getNativeDir();

    File getCacheDir();

    File getOpenDir();
}
