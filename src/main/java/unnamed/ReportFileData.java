package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.InputStream;

/**
 * Info about a report file
 */
interface ReportFileData {
    /**
     * Get the input stream for the file
     */
    InputStream openStream();

    /**
     * Get the file name
     */
    String getFileName();

    /**
     * Get the report payload for the file.
     */
    CrashlyticsReport.FilesPayload.File getEvent();
}
