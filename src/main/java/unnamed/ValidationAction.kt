/*
 * Wraps a nullable list of StateAction, built either directly or from a JSON map. Equality,
 * hashing and toString all go through that list, and a null list hashes to 0.
 */
package unnamed

import com.urbanairship.android.layout.property.StateAction
import com.urbanairship.json.JsonValue
import com.urbanairship.json.f

import kotlin.jvm.Throws

/**
 * Payload container for a list of state actions.
 */
internal class ValidationAction {
    private val stateActions: List<StateAction>?

    constructor(stateActions: List<StateAction>?) {
        this.stateActions = stateActions
    }

    fun getActions(): List<StateAction>? = stateActions

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as ValidationAction

        return stateActions == that.stateActions
    }

    override fun hashCode(): Int {
        return stateActions?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ValidationAction(actions=$stateActions)"
    }

    /**
     * parseStateActions runs before delegating to the primary constructor, so a malformed payload
     * throws and no instance is created.
     */
    @Throws(JsonParseException::class)
    internal constructor(json: JsonValue) : this(
        parseStateActions(json)
    )

    private companion object {
        @Throws(JsonParseException::class)
        private fun parseStateActions(value: JsonValue): List<StateAction>? =
            value.requireMap()
                 .f("state_actions")
                 ?.map {
                     // Each element must itself be a JSON map; requireMap throws on the first
                     // element that is not, which aborts the whole parse.
                     StateAction.b.a(it.requireMap())
                 }
    }

}
