package unnamed

/** The log tags of the classes that name theirs through LogTags. */
object LogTags {
    fun answerRepository(): String = "AnswerRepository"

    fun userPasswordUpdater(): String = "UserPasswordUpdater"
}
