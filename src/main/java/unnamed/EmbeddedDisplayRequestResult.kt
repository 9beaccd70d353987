/*
 * Pairs an optional next request with a list of requests and gives the pair value semantics, since
 * equality, hashing and the string form all use both fields.
 */
package unnamed

/**
 * @property next The next embedded display request.
 * @property list The list of embedded display requests.
 */
class EmbeddedDisplayRequestResult
    constructor(
        val next: EmbeddedDisplayRequest?,
        private val list: List<EmbeddedDisplayRequest>,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is EmbeddedDisplayRequestResult) return false

            if (next != other.next) return false
            if (list != other.list) return false

            return true
        }

        // A null next hashes as 0, so a null next with an empty list gives 31 * 0 + 1 = 1.
        override fun hashCode(): Int {
            var result = next?.hashCode() ?: 0
            result = 31 * result + list.hashCode()
            return result
        }

        override fun toString(): String {
            return "EmbeddedDisplayRequestResult(next=$next, list=$list)"
        }
    }
