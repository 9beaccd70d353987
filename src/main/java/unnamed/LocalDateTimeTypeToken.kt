/*
 * Captures LocalDateTime as a Type, so GradebookModule can register its date deserializer for it.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import java.time.LocalDateTime

class LocalDateTimeTypeToken: TypeToken<LocalDateTime>()
