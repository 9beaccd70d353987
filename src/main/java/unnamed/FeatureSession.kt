package unnamed

/**
 * One session combines saved state, events and the observable text fields below.
 */
interface FeatureSession :
    SavedStateSource,
    EventSource {

    fun features(): FeatureSet
    val title: EventEmitter<String?>
    val subtitle: EventEmitter<String?>
    val footer: ObservableValue<String?>
    val hint: ObservableValue<String?>
    val inputText: ObservableValue<String?>
    val buttonLabel: ObservableValue<String?>
    val events: EventEmitter<ChangePasswordEvent.Submission>

    interface Factory {
        fun create(): FeatureSession
    }
}
