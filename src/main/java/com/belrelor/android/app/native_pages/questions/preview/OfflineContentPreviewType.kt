package com.belrelor.android.app.native_pages.questions.preview

/**
 * The types of content that can be rendered in an offline context.
 */
enum class OfflineContentPreviewType {
    VIDEO,
    IFRAME,
    DISCUSSION,
}
