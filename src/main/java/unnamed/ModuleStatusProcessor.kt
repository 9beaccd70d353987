/*
 * Defines a processor contract with identifying string lists and event handling steps: expand a
 * source event, decide whether to handle it against a keyed state, build payloads, reduce state,
 * produce effects and dispatch.
 */
package unnamed

interface ModuleStatusProcessor {
    fun getName(): String
    fun getKeys(): List<String>
    fun getAliases(): List<String>

    fun getTags(): List<String>
    fun getDependencies(): List<String>

    fun getEventTypes(): List<String>
    fun getActions(): List<String>

    fun expandEvent(event: WorkTrackingSource): List<WorkTrackingSource>

    fun shouldHandle(event: BaseHandler, state: KeyedItem): Boolean?

    fun buildPayload(event: BaseHandler, state: KeyedItem): Map<String, Any?>

    fun reduceState(event: WorkTrackingSource, state: KeyedItem): KeyedItem

    fun produceEffects(event: BaseHandler, state: KeyedItem): List<SchemaPayload>

    fun dispatch(event: BaseHandler)
}
