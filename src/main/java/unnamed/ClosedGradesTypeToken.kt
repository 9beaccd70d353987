package unnamed

import unnamed.TypeToken

/**
 * Its type is the key for registering closedGradesDeserializer in provideGson.
 */
class ClosedGradesTypeToken: TypeToken<ClosedGradeableItemsResponse>()
