package com.belrelor.android.app.secure_test.details.endpoint

/**
 * Proctor types we support.
 */
enum class ProctorType {
    REMOTE,
    LIVE,
    DISABLED,

    /**
     * Used if we don't recognize the proctor type.
     */
    UNKNOWN;

    internal companion object {
        /**
         * @return [ProctorType] corresponding to the string.
         * If the string doesn't match any of our proctor types, we return [UNKNOWN].
         */
        fun parse(proctorTypeString: String): ProctorType {
            return try {
                // valueOf matches constant names exactly and is case-sensitive, so "remote" or any
                // other unmatched text gives UNKNOWN instead of throwing.
                valueOf(proctorTypeString)
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
        }
    }
}
