/*
 * Supplies a file's bytes, gzip-compressed, as a Crashlytics FilesPayload file. openStream opens
 * the file through the Sentry file-stream factory, or returns null when the path is missing or is
 * not a regular file. readCompressedBytes pipes that stream through GZIPOutputStream into memory.
 * getEvent labels the result with fileName, or returns null when no bytes came back. getFileName
 * reports the identifier field instead.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

class CompressedFile implements ReportFileData {
  private final String fileName;
  private final String identifier;
  private final File file;

  CompressedFile(final String fileName, final String identifier, final File file) {
    this.fileName = fileName;
    this.identifier = identifier;
    this.file = file;
  }

  @Override
  public CrashlyticsReport.FilesPayload.File getEvent() {

    final byte[] data = readCompressedBytes();
    return data != null
        ? CrashlyticsReport.FilesPayload.File.builder()
            .setContents(data)
            .setFilename(fileName)
            .build()
        : null;
  }

  @Override
  public String getFileName() {
    return identifier;
  }

  @Override
  public InputStream openStream() {
    if (!file.exists() || !file.isFile()) {
      return null;
    }
    try {

      return io.sentry.instrumentation.file.SentryFileInputStream.Factory.create(new FileInputStream(file), file);
    } catch (FileNotFoundException ex) {
      return null;
    }
  }

  private byte[] readCompressedBytes() {
    // try-with-resources accepts a null resource, so the missing-file case still reaches the null
    // check below and closes the gzip and byte streams.
    try (final InputStream inputStream = openStream()) {
      try (final ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
        try (final GZIPOutputStream gzos = new GZIPOutputStream(bos)) {
          if (inputStream == null) {
            return null;
          }
          final byte[] buffer = new byte[8192];

          int len;
          while ((len = inputStream.read(buffer)) > 0) {
            gzos.write(buffer, 0, len);
          }

          // finish writes the gzip trailer into bos before toByteArray; without it the returned
          // bytes would be an incomplete gzip stream.
          gzos.finish();
          return bos.toByteArray();
        }
      }
    } catch (IOException e) {
      // Unreadable file data is reported as missing.
    }
    return null;
  }
}
