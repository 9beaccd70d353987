package unnamed

import unnamed.TypeToken

/**
 * Keys the open-grades deserializer, separate from the closed-grades registration.
 */
class OpenGradesTypeToken: TypeToken<OpenGradeableItemsResponse>()
