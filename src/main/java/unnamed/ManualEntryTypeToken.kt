package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Registers manualEntryDeserializer for ReleasedManualEntryResponse through this token's type.
 */
class ManualEntryTypeToken: TypeToken<ReleasedManualEntryResponse>()
