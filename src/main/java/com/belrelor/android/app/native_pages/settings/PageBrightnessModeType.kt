/*
 * Brightness setting with an integer code for storage and a string resource for display; fromCode
 * maps stored codes back to a constant.
 */
package com.belrelor.android.app.native_pages.settings

import androidx.annotation.StringRes
import unnamed.StringIds

enum class PageBrightnessModeType(
    val code: Int,
    @StringRes val stringRes: Int
) {
    MATCH_DEVICE(1, StringIds.match_device_brightness),
    CUSTOM(2, StringIds.custom_brightness);

    companion object {
        fun default(): PageBrightnessModeType = MATCH_DEVICE

        /**
         * Any unknown code falls back to MATCH_DEVICE: for example, 0 and 3 both give
         * MATCH_DEVICE.
         */
        fun fromCode(code: Int): PageBrightnessModeType = when (code) {
            1 -> MATCH_DEVICE
            2 -> CUSTOM
            else -> default()
        }
    }

    val isMatchDeviceBrightness: Boolean
        get() = this == MATCH_DEVICE

    val isCustomBrightness: Boolean
        get() = this == CUSTOM
}
