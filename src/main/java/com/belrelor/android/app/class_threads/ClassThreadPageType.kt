/*
 * Lists three kinds of class thread page: slide, page and paragraph.
 */
package com.belrelor.android.app.class_threads

enum class ClassThreadPageType {
    SLIDE,
    PAGE,
    PARAGRAPH,
}
