/*
 * Copies a byte range from an already open input file into a target file. The channel taken from
 * the input stream is reused by every copyRange call, and close releases that source channel.
 */
package unnamed;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileChannelCopier implements Closeable
{
    private final File target;
    private final FileChannel channel;
    
    public FileChannelCopier(final FileInputStream fileInputStream, final File target) {
        this.target = target;
        this.channel = fileInputStream.getChannel();
    }
    
    public void copyRange(final int position, final int count) throws IOException {
        // Append is false, so each call truncates the target and replaces the previous copy. The
        // output stream is wrapped by Sentry's file instrumentation and closed by
        // try-with-resources.
        try (final FileOutputStream fileOutputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(this.target, false), this.target, false)) {
            this.channel.transferTo(position, count, fileOutputStream.getChannel());
        }
    }
    
    @Override
    public void close() throws IOException {
        this.channel.close();
    }
}
