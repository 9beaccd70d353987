package com.belrelor.android.app.slides.ui

import com.belrelor.android.app.AppComponent
import unnamed.PresentationView

/** Fills a slides screen that follows the class's presentation. */
interface SlidesComponent {
    fun inject(fragment: SlidesFragment)

    fun interface Factory {
        fun create(view: PresentationView): SlidesComponent
    }
}

/** Fills a slides screen that shows an assigned presentation. */
interface AssignedSlidesComponent {
    fun inject(fragment: SlidesFragment)

    fun interface Factory {
        fun create(view: PresentationView, presentationId: String): AssignedSlidesComponent
    }
}

/** The open course's slides factories; slides only show inside a course. */
fun AppComponent.slidesComponentFactory(): SlidesComponent.Factory =
    getComponent(SlidesComponent.Factory::class.java) ?: error("slides need an open course")

fun AppComponent.assignedSlidesComponentFactory(): AssignedSlidesComponent.Factory =
    getComponent(AssignedSlidesComponent.Factory::class.java) ?: error("slides need an open course")
