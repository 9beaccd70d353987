package unnamed

import com.google.gson.annotations.SerializedName as EG2

/**
 * Each annotation key matches its property name; renaming a property leaves its key as written.
 */
data class DoorbellRequest(
    @EG2("email")
    val email: String,
    @EG2("message")
    val message: String,
    @EG2("name")
    val name: String,
    @EG2("properties")
    val properties: DoorbellProperties,
    @EG2("tags")
    val tags: List<String>,
    @EG2("nps")
    val nps: Float
)
