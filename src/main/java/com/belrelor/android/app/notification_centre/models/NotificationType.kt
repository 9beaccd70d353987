/*
 * Push message types keyed by the server's push_message_type text, with UNKNOWN as the fallback.
 * The two checks below group the thread and due-date types.
 */
package com.belrelor.android.app.notification_centre.models

enum class NotificationType(val displayName: String) {
    DUE_DATE("due_date"),
    CLASS_THREAD_NEW("class_thread_new"),
    CLASS_THREAD_REPLY("class_thread_reply"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The match is exact and case-sensitive, so null or "Due_Date" gives UNKNOWN.
         */
        fun fromDisplayName(value: String?): NotificationType {
            val type = NotificationType.entries.firstOrNull { it.displayName == value }
            return type ?: UNKNOWN
        }
    }

    /**
     * True for new threads and replies alike.
     */
    fun isClassThread(): Boolean {
        return (this == NotificationType.CLASS_THREAD_NEW) || (this == NotificationType.CLASS_THREAD_REPLY)
    }

    fun isDueDate(): Boolean {
        return this == NotificationType.DUE_DATE
    }
}
