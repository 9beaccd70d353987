package unnamed

/** The paging part of a page-answer response ([PageAnswerResponse.meta]); the app reads none of its fields. */
class PageMeta

/** One answer of a page-answer response ([PageAnswerResponse.objects]); the app reads none of its fields. */
class PageObject
