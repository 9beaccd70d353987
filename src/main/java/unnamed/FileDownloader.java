/*
 * Downloads a URL into a local file and deletes files or directory trees. downloadFile opens the
 * connection through ConnectionHelper, rejects unsuccessful HTTP status codes and streams the body
 * into the file in 1 KB chunks. It reports the outcome as a DownloadResult. In every case,
 * closeAll then closes the streams and disconnects HTTP connections from the finally block.
 */
package unnamed;

import com.urbanairship.UALog;
import com.urbanairship.UAirship;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public abstract class FileDownloader {

    public static class DownloadResult {

        public final boolean success;
        /**
         * Stays 0 for non-HTTP connections and is -1 when an exception ended the download.
         */
        public final int responseCode;

        DownloadResult(boolean success, int responseCode) {
            this.success = success;
            this.responseCode = responseCode;
        }
    }

    public static DownloadResult downloadFile(URL url, File file) {
        com.urbanairship.UALog.v("Downloading file from: %s to: %s", url, file.getAbsolutePath());
        int responseCode = 0;
        URLConnection urlc = null;
        InputStream i = null;
        FileOutputStream o = null;

        try {
            urlc = ConnectionHelper.openConnection(UAirship.k(), url);
            // Connection attempts give up after 2000 ms.
            urlc.setConnectTimeout(2000);
            urlc.setUseCaches(true);

            if (urlc instanceof HttpURLConnection) {
                responseCode = ((HttpURLConnection) urlc).getResponseCode();
                // A bad status returns before any output stream is opened, so the target file is
                // not touched.
                if (!HttpStatusUtils.isSuccessful(responseCode)) {
                    return new DownloadResult(false, responseCode);
                }
            }

            i = urlc.getInputStream();
            if (i != null) {

                // The plain FileOutputStream is wrapped by SentryFileOutputStream.Factory before
                // any bytes are written.
                o = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);

                int ret = 0;
                //Read the file
                byte[] buffer = new byte[1024];
                // The loop ends when read returns -1 at end of stream, and each pass writes only
                // the ret bytes actually read.
                while (ret != -1) {
                    ret = i.read(buffer);
                    if (ret != -1) {
                        o.write(buffer, 0, ret);
                    }
                }

                // Closed here so that errors on close reach the catch block; closeAll in finally
                // calls close on them again.
                o.close();
                i.close();

                return new DownloadResult(true, responseCode);
            } else {
                return new DownloadResult(false, responseCode);
            }
        } catch (Exception e) {
            // Any exception deletes the partly written file and reports failure with code -1.
            file.delete();
            com.urbanairship.UALog.e(e, "Failed to download file from: %s", url);
            return new DownloadResult(false, -1);
        } finally {
            // Close all of our streams
            closeAll(urlc, i, o);
        }
    }

    /**
     * A failing close is logged and skipped so the remaining streams still get closed. For HTTP
     * connections the error stream is closed as well before disconnecting.
     */
    private static void closeAll(URLConnection urlc, Closeable... closables) {
        for (Closeable closeable : closables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception e) {
                UALog.e(e);
            }
        }

        if (urlc instanceof HttpURLConnection) {
            HttpURLConnection connection = (HttpURLConnection) urlc;
            if (connection.getErrorStream() != null) {
                try {
                    connection.getErrorStream().close();
                } catch (Exception e) {
                    UALog.e(e);
                }
            }

            connection.disconnect();
        }
    }

    /**
     * Depth-first: children are deleted before their directory. The walk stops at the first
     * failure and leaves the rest in place. A path that does not exist returns false.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be listed; the children are then
            // skipped and only the directory itself is deleted.
            if (files != null) {
                for (File f : files) {
                    if (!deleteRecursively(f)) {
                        return false;
                    }
                }
            }
        }

        return file.delete();
    }

}
