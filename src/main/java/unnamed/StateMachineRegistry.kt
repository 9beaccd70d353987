/*
 * Keeps ModuleStatusProcessor instances, one per name, and indexes each under string keys in six
 * lookup maps. An event is routed to the machines listed under its label and to those listed under
 * the wildcard key "*". register and removeStateMachine keep the two name maps and all six key
 * maps in step, reading the same key getters on both sides. Several query methods skip machines
 * that have no name entry and pass each machine the event plus the state the event keeps under
 * that machine's name. Transition results persist in transitionStore between calls, and every
 * public method holds the instance lock.
 */
package unnamed

import java.util.HashMap
import java.util.LinkedList

class StateMachineRegistry {

    /**
     * The reverse map is keyed by the machine instance itself, so its lookups depend on that
     * class's equals and hashCode.
     */
    private val stateMachinesById = HashMap<String, ModuleStatusProcessor>()
    private val identifiersByMachine = HashMap<ModuleStatusProcessor, String>()

    /**
     * register fills each map from a different getter: transitions from getDependencies, actions
     * from getTags, guards from getKeys, event handlers from getAliases, conditions from
     * getEventTypes and event types from getActions. removeStateMachine reads the same pairs.
     */
    private val transitionRegistry = HashMap<String, MutableList<ModuleStatusProcessor>>()
    private val actionRegistry = HashMap<String, MutableList<ModuleStatusProcessor>>()
    private val guardRegistry = HashMap<String, MutableList<ModuleStatusProcessor>>()
    private val eventHandlerRegistry = HashMap<String, MutableList<ModuleStatusProcessor>>()
    private val conditionRegistry = HashMap<String, MutableList<ModuleStatusProcessor>>()
    private val eventTypeRegistry = HashMap<String, MutableList<ModuleStatusProcessor>>()

    /**
     * Holds the latest TransitionState per machine name. runTransitions reads and replaces
     * entries, and removeStateMachine clears a name's entry.
     */
    val transitionStore: TransitionStore = TransitionStore()

    /**
     * Creates a LinkedList the first time a key is used. A key repeated in schemas lists the
     * machine once per repetition.
     */
    private fun MutableMap<String, MutableList<ModuleStatusProcessor>>.addToRegistry(schemas: List<String>, stateMachine: ModuleStatusProcessor) {
        schemas.forEach { key ->
            val list = getOrPut(key) { LinkedList() }
            list.add(stateMachine)
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun dispatchAll(stateMachines: MutableList<ModuleStatusProcessor>, event: PayloadHandler) {
        stateMachines.forEach { it.dispatch(event) }
    }

    /**
     * Removes one occurrence of the machine per key and skips keys that have no list. Emptied
     * lists stay in the map.
     */
    private fun MutableMap<String, MutableList<ModuleStatusProcessor>>.removeFromRegistry(schemas: List<String>, stateMachine: ModuleStatusProcessor) {
        schemas.forEach { key -> this[key]?.remove(stateMachine) }
    }

    @Synchronized
    fun register(stateMachine: ModuleStatusProcessor) {
        // Check to see if a state machine with the same name already exists.
        // If it does, verify that the types match.

        val existing = stateMachinesById[stateMachine.getName()]
        if (existing != null) {
            // Example: while an X named "a" is registered, another X named "a" is ignored and the
            // first instance stays, but a Y named "a" evicts the X first. That nested removal
            // takes the same lock again, which works because JVM monitors are reentrant.
            if (stateMachine::class == existing::class) {
                // The state machines have the same name and type.
                // This is a no-op.
                return
            } else {
                // The state machines have the same name but different types.
                // Remove the existing state machine so we can add the new one.
                removeStateMachine(stateMachine.getName())
            }
        }

        stateMachinesById[stateMachine.getName()] = stateMachine
        identifiersByMachine[stateMachine] = stateMachine.getName()

        // Keys are read only at this point. If a machine's getters later return other keys,
        // removal misses the old entries and the machine stays listed under them.
        transitionRegistry.addToRegistry(stateMachine.getDependencies(), stateMachine)
        actionRegistry.addToRegistry(stateMachine.getTags(), stateMachine)
        guardRegistry.addToRegistry(stateMachine.getKeys(), stateMachine)
        eventHandlerRegistry.addToRegistry(stateMachine.getAliases(), stateMachine)
        conditionRegistry.addToRegistry(stateMachine.getEventTypes(), stateMachine)
        eventTypeRegistry.addToRegistry(stateMachine.getActions(), stateMachine)
    }

    @Synchronized
    fun allowsEvent(event: PayloadHandler): Boolean {
        // Machines under the event's type come first, then the wildcard ones. A machine listed
        // under both is asked twice.
        val stateMachines = mutableListOf<ModuleStatusProcessor>()

        guardRegistry[event.getEventType()]?.let { stateMachines.addAll(it) }
        guardRegistry["*"]?.let { stateMachines.addAll(it) }

        var blockedCount = 0

        stateMachines.forEach { stateMachine ->
            val stateMachineIdentifier = identifiersByMachine[stateMachine]
            if (stateMachineIdentifier != null) {
                val evtState = event.getState().getState(stateMachineIdentifier)
                val payload = stateMachine.buildPayload(event, evtState)
                // A null payload means the machine has no say. Only a payload that the event
                // rejects through handlePayload counts as a block.
                if (payload != null) {
                    if (!event.handlePayload(payload)) {
                        ++blockedCount
                    }
                }
            }
        }

        // Every machine's payload is offered even after an earlier block. Example: with three
        // machines, one returns null, one payload is accepted and one is rejected, so blockedCount
        // is 1 and the result is false.
        return blockedCount == 0
    }

    @Synchronized
    fun dispatchEvent(event: PayloadHandler) {
        // An event without a type falls back to its name as the lookup key. collectSchemaPayloads
        // and passesConditions use the same fallback.
        val label: String = event.getEventType() ?: event.name
        val stateMachines = mutableListOf<ModuleStatusProcessor>()

        eventHandlerRegistry[label]?.let { stateMachines.addAll(it) }
        eventHandlerRegistry["*"]?.let { stateMachines.addAll(it) }

        // Nothing is traced when no machine matches.
        if (stateMachines.isNotEmpty()) {
            withTrace(TAG) {
                dispatchAll(stateMachines, event)
            }
        }
    }

    @Synchronized
    fun collectSchemaPayloads(event: PayloadHandler): List<SchemaPayload> {
        val label: String = event.getEventType() ?: event.name
        val payloads = mutableListOf<SchemaPayload>()
        val stateMachines = mutableListOf<ModuleStatusProcessor>()

        actionRegistry[label]?.let { stateMachines.addAll(it) }
        actionRegistry["*"]?.let { stateMachines.addAll(it) }

        stateMachines.forEach { stateMachine ->
            // Each state machine has an identifier. It used by this registry to
            // identify the state machine, somewhat globally.
            val stateMachineIdentifier = identifiersByMachine[stateMachine]
            if (stateMachineIdentifier != null) {
                // Each event gets a bag attached so that state machines can store
                // private stuff that's only pertinent to a particular event. The
                // state machine's identifier is used to retrieve the correct one
                // at invocation.
                val evtState = event.getState().getState(stateMachineIdentifier)
                // Outputs are appended in machine order, specific key before wildcard, and a null
                // result adds nothing.
                val outputs = stateMachine.produceEffects(event, evtState)
                if (outputs != null) {
                    payloads.addAll(outputs)
                }
            }
        }
        return payloads
    }

    @Synchronized
    fun expandEvents(event: WorkTrackingSource): List<WorkTrackingSource> {
        val events = mutableListOf<WorkTrackingSource>()
        // Only NamedEntity events are looked up, by label. Any other event returns an empty list.
        if (event is NamedEntity) {
            val potenstateMachines = mutableListOf<ModuleStatusProcessor>()

            eventTypeRegistry[event.getLabel()]?.let { potenstateMachines.addAll(it) }
            eventTypeRegistry["*"]?.let { potenstateMachines.addAll(it) }

            potenstateMachines.forEach { stateMachine ->
                val stateMachineIdentifier = identifiersByMachine[stateMachine]
                // Machines without a name entry are skipped, even though expandEvent takes no
                // per-event state.
                if (stateMachineIdentifier != null) {
                    val outputs = stateMachine.expandEvent(event)
                    if (outputs != null) {
                        events.addAll(outputs)
                    }
                }
            }
        }
        return events
    }

    fun passesConditions(event: PayloadHandler): Boolean {
        synchronized(this) {
            val label: String = event.getEventType() ?: event.name
            val stateMachines = mutableListOf<ModuleStatusProcessor>()

            conditionRegistry[label]?.let { stateMachines.addAll(it) }
            conditionRegistry["*"]?.let { stateMachines.addAll(it) }

            for (stateMachine in stateMachines) {
                val stateMachineIdentifier = identifiersByMachine[stateMachine]
                if (stateMachineIdentifier != null) {
                    val evtState = event.getState().getState(stateMachineIdentifier)

                    // Only an explicit false ends the loop, returning false at once and leaving
                    // later machines unasked. Returning from inside synchronized still releases
                    // the lock.
                    if (stateMachine.shouldHandle(event, evtState) == false) {
                        return false
                    }
                }
            }
        }

        // Also reached when no machine is listed under the label or the wildcard.
        return true
    }

    fun removeStateMachine(identifier: String): Boolean {
        synchronized(this) {
            // Returns false when no machine has that name. Otherwise the machine is dropped from
            // both name maps, its transition state is cleared and it is removed from all six key
            // maps.
            stateMachinesById.remove(identifier)?.let { stateMachine ->
                identifiersByMachine.remove(stateMachine)
                transitionStore.clear(identifier)

                transitionRegistry.removeFromRegistry(stateMachine.getDependencies(), stateMachine)
                actionRegistry.removeFromRegistry(stateMachine.getTags(), stateMachine)
                guardRegistry.removeFromRegistry(stateMachine.getKeys(), stateMachine)
                eventHandlerRegistry.removeFromRegistry(stateMachine.getAliases(), stateMachine)
                conditionRegistry.removeFromRegistry(stateMachine.getEventTypes(), stateMachine)
                eventTypeRegistry.removeFromRegistry(stateMachine.getActions(), stateMachine)

                return true
            } ?: return false
        }
    }

    @Synchronized
    fun runTransitions(event: WorkTrackingSource): StateProvider {
        if (event is NamedEntity) {
            val stateMachines = mutableListOf<ModuleStatusProcessor>()

            transitionRegistry[event.getLabel()]?.let { stateMachines.addAll(it) }
            transitionRegistry["*"]?.let { stateMachines.addAll(it) }

            stateMachines.forEach { stateMachine ->
                val stateMachineIdentifier = identifiersByMachine[stateMachine]
                // This is the previous state for the machine, or null when none is stored or the
                // machine has no name entry.
                val oState = stateMachineIdentifier?.let { transitionStore.transitionStateFor(stateMachineIdentifier) }
                val nState = TransitionState(event, oState, stateMachine)
                // The new state is stored before resolve runs, so it replaces the old one even if
                // resolve throws. A machine with no name entry still resolves, but nothing is
                // stored for it.
                stateMachineIdentifier?.let { transitionStore.store(stateMachineIdentifier, nState) }
                nState.resolve()
            }
        }

        // The snapshot is returned for every event, including events that are not NamedEntity and
        // so run no transitions.
        return transitionStore.snapshot()
    }

    companion object {
        /**
         * Used as the withTrace label around dispatch.
         */
        private val TAG = StateMachineRegistry::class.java.simpleName
    }
}
