/*
 * Captures the GradebookFeedbackWrapper type so GradebookModule can register its Gson
 * deserializer.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class GradebookFeedbackTypeToken: TypeToken<GradebookFeedbackWrapper>()
