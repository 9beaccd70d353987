/*
 * Closing this object closes the result of getComponent(); the nested Builder takes a Context,
 * then builds an instance.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

abstract class ScopedComponent implements Closeable {

	abstract Component getComponent();

	abstract EventTransport getTaskRunner();

	@Override public void close() throws IOException {
		getComponent().close();
	}

	interface Builder {
		Builder setContext(Context context);

		ScopedComponent build();
	}
}
