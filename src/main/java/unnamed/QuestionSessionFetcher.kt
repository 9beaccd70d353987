package unnamed

/** The learning-tool question fetcher that keeps what it fetched, as EventReporter names it. */
typealias QuestionSessionFetcher = CachingFetcher
