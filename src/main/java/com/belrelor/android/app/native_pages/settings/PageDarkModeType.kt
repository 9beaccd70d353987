/*
 * Wraps a dark-mode choice in a Parcelable value so it can be stored by integer code or passed
 * between components. A parcel carries only the enum constant's name, which PageDarkModeCreator
 * reads back with valueOf, while fromCode maps stored integers.
 */
package com.belrelor.android.app.native_pages.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import unnamed.StringIds

data class PageDarkModeType(val mode: Mode) : Parcelable {
    enum class Mode(
        val code: Int,
        @StringRes val stringRes: Int
    ) {
        SYSTEM_DEFAULT(-100, StringIds.match_device),

        LIGHT_MODE(1, StringIds.light_mode_page),

        DARK_MODE(2, StringIds.dark_mode_page)
    }

    companion object {
        fun default(): PageDarkModeType = PageDarkModeType(Mode.SYSTEM_DEFAULT)

        /**
         * Only 1 and 2 pick an explicit mode; -100, 0 and 7 all give SYSTEM_DEFAULT.
         */
        fun fromCode(code: Int): PageDarkModeType = PageDarkModeType(
            when (code) {
                1 -> Mode.LIGHT_MODE
                2 -> Mode.DARK_MODE
                else -> Mode.SYSTEM_DEFAULT
            }
        )

        @JvmField
        val CREATOR: Parcelable.Creator<PageDarkModeType> = PageDarkModeCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The name is written rather than the code, so the writer and the reader must use the same
        // constant names.
        dest.writeString(this.mode.name)
    }

    val code: Int
        get() = mode.code

    /** The AppCompat night mode this setting asks for: its codes are AppCompatDelegate's. */
    val nightMode: Int
        get() = code

    val isSystemDefault: Boolean
        get() = mode == Mode.SYSTEM_DEFAULT

    val isDarkMode: Boolean
        get() = mode == Mode.DARK_MODE

    /** The names the settings dialog reads these by. */
    val isMatchDevice: Boolean
        get() = isSystemDefault

    val isDark: Boolean
        get() = isDarkMode

    class PageDarkModeCreator : Parcelable.Creator<PageDarkModeType> {
        /**
         * valueOf throws if the string is not a constant name, and !! throws if the parcel held
         * null.
         */
        override fun createFromParcel(parcel: Parcel): PageDarkModeType =
            PageDarkModeType(mode = Mode.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<PageDarkModeType?> = arrayOfNulls(size)
    }
}
