/*
 * Exposes one day in milliseconds, 86,400,000, as a static Java field.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField

object TimeConstants {

    @JvmField
    val oneDayMillis: Long = TimeUnit.DAYS.toMillis(1)
}
