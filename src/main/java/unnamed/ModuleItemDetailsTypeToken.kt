/*
 * Captures StudentAnswersResponse so GradebookModule can register the module-item-details
 * deserializer.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ModuleItemDetailsTypeToken: TypeToken<StudentAnswersResponse>()
