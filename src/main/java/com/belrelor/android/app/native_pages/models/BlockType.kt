package com.belrelor.android.app.native_pages.models

/** What a block of a page holds; its ordinal is the block's view type in the page's list. */
enum class BlockType {
    LIBRARY_RENDERABLE,
    BLOCKQUOTE,
    TABLE,
    IMAGE,
    VIDEO,
    IFRAME,
    QUESTION,
    LEARNING_TOOL,
    ADVANCED_QUESTION,
    DISCUSSION,
}
