package unnamed

import unnamed.TypeToken

/**
 * Registers manualEntryDeserializer for ReleasedManualEntryResponse through this token's type.
 */
class ManualEntryTypeToken: TypeToken<ReleasedManualEntryResponse>()
