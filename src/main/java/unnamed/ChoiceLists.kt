package unnamed

/**
 * A matching question's choices that are no premise's correct match, under the name the question
 * payload mapper calls; ListUtils.align does the work.
 */
object ChoiceLists {
    @JvmStatic
    fun without(choices: List<String>, answers: List<String>): List<String> = ListUtils.align(choices, answers)
}
