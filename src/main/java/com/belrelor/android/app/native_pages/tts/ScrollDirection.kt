/*
 * Direction of a scroll, with a separate case for no movement.
 */
package com.belrelor.android.app.native_pages.tts

enum class ScrollDirection {
    UP, DOWN, NONE
}
