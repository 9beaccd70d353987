package unnamed

import unnamed.TypeToken

/**
 * Its type matches gradebookFeedbackDeserializer to GradebookFeedbackWrapper in provideGson.
 */
class GradebookFeedbackTypeToken: TypeToken<GradebookFeedbackWrapper>()
