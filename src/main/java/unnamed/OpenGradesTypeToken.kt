package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Captures OpenGradeableItemsResponse so GradebookModule can register the open-grades deserializer
 * for it.
 */
class OpenGradesTypeToken: TypeToken<OpenGradeableItemsResponse>()
