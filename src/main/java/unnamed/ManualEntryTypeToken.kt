package unnamed

import com.google.gson.reflect.TypeToken
import com.google.gson.reflect.*

/**
 * Registers manualEntryDeserializer for ReleasedManualEntryResponse through this token's type.
 */
class ManualEntryTypeToken: TypeToken<ReleasedManualEntryResponse>()
