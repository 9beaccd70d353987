package unnamed

/** Response given after a request is made. */
class HttpResponse<T>
    /**
     * Only body has a default, so Java callers also get a constructor taking status, result and
     * headers.
     */
    @JvmOverloads
    constructor(
        /** An HTTP status code. */
        val status: Int,
        /** The parsed response. Remember the result could be of any type. */
        val result: T,
        val body: String? = null,
        val headers: Map<String, String>,
    ) {

        /**
         * Check whether the status counts as successful.
         *
         * @return If true, the Request is a success.
         */
        val isSuccessful: Boolean
            get() = HttpStatusUtils.isSuccessful(status)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is HttpResponse<*>) return false

            if (status != other.status) return false
            // Compared with equals, so two responses match only if their result types define value
            // equality.
            if (result != other.result) return false
            if (body != other.body) return false
            if (headers != other.headers) return false

            return true
        }

        /**
         * Uses the same four fields as equals, so equal responses hash equally. A null result or
         * body contributes 0.
         */
        override fun hashCode(): Int {
            var result = status.hashCode()
            result = 31 * result + (this.result?.hashCode() ?: 0)
            result = 31 * result + (body?.hashCode() ?: 0)
            result = 31 * result + headers.hashCode()
            return result
        }

        override fun toString(): String {
            return "Response(status=$status, result=$result, body=$body, headers=$headers)"
        }
    }
