/*
 * Copies each report file's stream into a gzip-compressed file of the same name in a target
 * directory, writing through a Sentry-instrumented file stream. An IOException on one file is
 * swallowed so the remaining files are still written.
 */
package unnamed;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

class GzipFileWriter {
	/**
	 * directory is the output file itself, not its folder; a null stream writes nothing.
	 */
	private static void writeGzipStream(InputStream inputStream, File directory) throws IOException {
		if (inputStream == null) {
			return;
		}
		byte[] buffer = new byte[8192];
		GZIPOutputStream out = null;
		try {
			out = new GZIPOutputStream(SentryFileOutputStream.Factory.create(new FileOutputStream(directory), directory));
			while (true) {
				int read = inputStream.read(buffer);
				// A read of 0 or -1 ends the copy, -1 being end of stream.
				if (read <= 0) {
					break;
				}
				out.write(buffer, 0, read);
			}
			// finish writes the gzip trailer before closeQuietly closes the stream.
			out.finish();
		} finally {
			MediaUtils.closeQuietly(out);
		}
	}
	static void writeGzipFiles(File directory, List<ReportFileData> list) {
		for (ReportFileData reportFile : list) {
			InputStream stream = null;
			try {
				stream = reportFile.openStream();
				if (stream != null) {
					File destFile = new File(directory, reportFile.getFileName());
					writeGzipStream(stream, destFile);
				}
			} catch (IOException e) {
			} finally {
				MediaUtils.closeQuietly(stream);
			}

		}
	}
}
