package unnamed

class SortQuestionState() {
    public val answerState = ChannelUtils.stateOf<String?>(null)
    public val submitRequests = ChannelFactory.create<String>()
    public val answerChanges = ChannelFactory.create<String?>()

    /**
     * Each call returns a new set, pairing the given submit action with an effect over
     * submitRequests and answerState.
     */
    public fun effects(submit: SubmitAction): Set<Startable> =
        setOf(
            submit,
            AnswerSubmitEffect(submitRequests, answerState)
        )

}
