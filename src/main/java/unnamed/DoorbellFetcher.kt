package unnamed

/** Sends a feedback form to the feedback service (Doorbell): the feedback submitter. */
typealias DoorbellFetcher = FeedbackSubmitter
