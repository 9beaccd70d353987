package com.belrelor.android.app.course.activity

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * One tab of the course screen: which one it is, its title and the fragment it shows. The course
 * component gives the screen its tabs, so a part adds its tab there.
 */
class CourseTab(val kind: Kind, @StringRes val title: Int, val create: () -> Fragment) {
    enum class Kind {
        /** What the teacher presents now (the deep links of presented items land here). */
        Classroom,

        /** Homework and other assigned items. */
        Assigned,

        Gradebook,

        /** The course's pages to practise with the study tool, and its recommended concepts. */
        Practice,
    }
}
