/*
 * Captures the generic ClosedGradeableItemsResponse type so GradebookModule can register the
 * closed-grades deserializer for it.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ClosedGradesTypeToken: TypeToken<ClosedGradeableItemsResponse>()
