package unnamed

import unnamed.TypeToken

/**
 * Its type selects moduleItemDetailsDeserializer for StudentAnswersResponse in provideGson.
 */
class ModuleItemDetailsTypeToken: TypeToken<StudentAnswersResponse>()
