/*
 * Lists content service kinds with the exact strings the server uses, and maps such strings back
 * to constants.
 */
package com.belrelor.android.app.repository.content.model

import kotlin.jvm.JvmStatic

enum class ContentServiceType(val serverName: String) {
    Container("CONTAINER"),
    Embedded("EMBEDDED"),
    File("FILE"),
    Html("HTML"),
    IFrame("IFRAME"),
    Image("IMAGE"),
    LearningTool("LEARNING_TOOL"),
    Presentation("PRESENTATION"),
    Slide("SLIDE"),
    Video("VIDEO"),
    Unknown("");

    companion object {
        @JvmStatic
        fun fromString(s: String): ContentServiceType {
            // Same lookup as findByServerName.
            return findByServerName(s)
        }

        // Falls back to Unknown when no server name matches
        @JvmStatic
        fun findByServerName(string: String): ContentServiceType {
            // The scan runs in declaration order and compares exactly, with case mattering, so
            // "video" yields Unknown rather than Video.
            for (type in values()) {
                if (type.serverName == string) {
                    return type
                }
            }
            return Unknown
        }
    }
}
