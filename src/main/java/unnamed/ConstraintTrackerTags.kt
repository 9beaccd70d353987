/*
 * Builds the log tag used by the constraint tracker through the WorkManager Logger.
 */
package unnamed

import androidx.work.Logger

val tag: String = Logger.tagWithPrefix("ConstraintTracker")
