package com.urbanairship.android.layout.info

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue

/**
 * Accessible Role Info
 */
public enum class AccessibleRoleInfo {

    /**
     * Indicates that the element is a heading.
     */
    HEADING,

    /**
     * Indicates that the element is a button.
     */
    BUTTON,

    /**
     * Indicates that the element is a check box.
     */
    CHECKBOX,

    /**
     * Indicates that the element is a form.
     */
    FORM,

    /**
     * Indicates that the element is a radio button.
     */
    RADIO,

    /**
     * Indicates that the element is a radio group.
     */
    RADIOGROUP,

    /**
     * Indicates that the element is purely presentational.
     */
    PRESENTATION;

    public companion object {
        /**
         * A value that is not a string gives null, while an unrecognised string throws.
         */
        @JvmStatic
        @Throws(JsonException::class)
        public fun fromJson(json: JsonValue): AccessibleRoleInfo? =
            json.string?.let { from(it) }

        /**
         * A missing "accessibility_role" key gives null; a present but non-string value fails the
         * cast and throws.
         */
        @JvmStatic
        @Throws(JsonException::class)
        public fun fromJson(json: JsonMap): AccessibleRoleInfo? =
            json.get("accessibility_role")?.let { it.string as String }?.let { from(it) }

        /**
         * Matching ignores case, so "Button" and "BUTTON" both give BUTTON; any other string
         * throws JsonException.
         */
        @JvmStatic
        @Throws(JsonException::class)
        public fun from(value: String): AccessibleRoleInfo =
            when (value.lowercase()) {
                "heading" -> HEADING
                "button" -> BUTTON
                "checkbox" -> CHECKBOX
                "form" -> FORM
                "radio" -> RADIO
                "radiogroup" -> RADIOGROUP
                "presentation" -> PRESENTATION
                else -> throw JsonException("Unknown AccessibleRoleInfo: $value")
            }
    }
}
