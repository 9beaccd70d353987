/*
 * Five split-screen priority values, with NONE declared first.
 */
package com.belrelor.android.app.native_pages.utils

enum class SplitScreenPriority {
    NONE, QUESTION, NOTEBOOK, THREADS, ACE
}
