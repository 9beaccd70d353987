package unnamed

/**
 * The per-type question modules (MultipleChoiceQuestionView, ClickOnTargetQuestionView...) bind
 * their types to the shared question presenter under this name.
 */
typealias QuestionViewBase<Q, A, B, D> = QuestionPresenter<Q, A, B, D>
