/*
 * Reports a user-stopped download with a fixed message; as a CancellationException subclass,
 * handlers for that type also catch it.
 */
package unnamed

import java.util.concurrent.CancellationException

class DownloadCancelledException : CancellationException("User stopped downloading")
