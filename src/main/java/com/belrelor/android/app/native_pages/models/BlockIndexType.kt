package com.belrelor.android.app.native_pages.models

/** Whether a block is a heading that the page index lists, and at which level. */
enum class BlockIndexType {
    NONE,
    HEADER_ONE,
    HEADER_TWO,
    HEADER_THREE,
}
