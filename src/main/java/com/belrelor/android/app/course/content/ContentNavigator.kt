package com.belrelor.android.app.course.content

/**
 * ContentActivity.onCreate calls this before super.onCreate.
 */
fun interface ContentNavigator {
    fun navigateTo(activity: ContentActivity)

    /**
     * Interface to provide the necessary class that could navigate to the [ContentActivity]
     */
    fun interface Provider {
        fun getNavigator(): ContentNavigator
    }
}
