/*
 * Holds an analytics sentence made of a subject, a verb and optional direct, indirect and
 * prepositional objects, with Gson field names for serialization. The companion turns a sentence
 * into readable text by walking a token pattern. Each instance renders itself once with its own
 * pattern when it is constructed. Equality and hashing cover the five parts and the pattern.
 */
package unnamed

import com.belrelor.android.app.util.metrics.helios.event.Verbs
import com.google.gson.annotations.SerializedName
import java.util.Locale
import java.util.regex.Pattern

/**
 * Represents a sentence in a constrained sentence structure: SUBJECT - VERB - OBJECT.
 */
class Sentence(
    @SerializedName("subject") val subject: AnalyticsEvent,
    @SerializedName("verb") val verb: Verbs,
    @SerializedName("object") val obj: AnalyticsEvent? = null,
    @SerializedName("indirect_object") val indirectObject: AnalyticsEvent? = null,
    @SerializedName("prepositional_object") val prepositionalObject: AnalyticsEvent? = null,
    private val readablePattern: String = "s v o"
) {
    /** The form EventReporter builds: the acting user, the verb and its direct object. */
    constructor(
        actor: AnalyticsEvent,
        verb: Verbs,
        directObject: AnalyticsEvent? = null,
        indirectObject: AnalyticsEvent? = null,
        prepositionalObject: AnalyticsEvent? = null
    ) : this(actor, verb, directObject, indirectObject, prepositionalObject, "s v o")

    /** The verb, under the name an event's name is read from. */
    val action: Verbs get() = verb


    companion object SentenceFormatter {

        /**
         * Puts one space before each word except the first. An empty word still adds that space
         * when the builder is not empty.
         */
        private fun StringBuilder.appendWord(text: String) {
            if (isNotEmpty()) {
                append(" ")
            }
            append(text)
        }

        /**
         * Replaces each whitespace-separated token of [pattern] ("s", "v", "o", "io", "po") with the
         * matching part of [sentence]; missing optional parts are skipped, other tokens are kept.
         */
        fun format(sentence: Sentence, pattern: String): String {
            val stringBuilder = StringBuilder()
            // The pattern is lowercased, so literal words come out in lowercase. For example, "S v
            // to PO" with no prepositional object gives "<subject> <verb> to". An empty pattern
            // gives "".
            pattern
                .lowercase(Locale.CANADA)
                .split(Pattern.compile("\\s"))
                .forEach {
                    // Splitting on single whitespace characters means a double space yields an
                    // empty token. That token falls to else and adds an extra space.
                    when (it) {
                        "s" -> stringBuilder.appendWord(sentence.subject.readableName())
                        "v" -> stringBuilder.appendWord(sentence.verb.verb)
                        "o" -> sentence.obj?.let { o -> stringBuilder.appendWord(o.readableName()) }
                        "io" -> sentence.indirectObject?.let { io -> stringBuilder.appendWord(io.readableName()) }
                        "po" -> sentence.prepositionalObject?.let { po -> stringBuilder.appendWord(po.readableName()) }
                        else -> stringBuilder.appendWord(it)
                    }
                }
            return stringBuilder.toString()
        }
    }

    /**
     * Computed in the initializer after all constructor properties are set, so format sees a
     * complete sentence. The result is not used in equals, hashCode or toString.
     */
    private val rendered = SentenceFormatter.format(this, readablePattern)

    /**
     * Compares the same six fields that hashCode combines, so equal sentences always have equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sentence) return false

        if (subject != other.subject) return false
        if (verb != other.verb) return false
        if (obj != other.obj) return false
        if (indirectObject != other.indirectObject) return false
        if (prepositionalObject != other.prepositionalObject) return false
        if (readablePattern != other.readablePattern) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination, with 0 standing in for each null optional part.
     */
    override fun hashCode(): Int {
        var result = subject.hashCode()
        result = 31 * result + verb.hashCode()
        result = 31 * result + (obj?.hashCode() ?: 0)
        result = 31 * result + (indirectObject?.hashCode() ?: 0)
        result = 31 * result + (prepositionalObject?.hashCode() ?: 0)
        result = 31 * result + readablePattern.hashCode()
        return result
    }
    override fun toString(): String {
        return "Sentence(subject=$subject, verb=$verb, obj=$obj, indirectObject=$indirectObject, prepositionalObject=$prepositionalObject, readablePattern=$readablePattern)"
    }

}
