package com.belrelor.android.app.course.activity

import androidx.fragment.app.Fragment

/**
 * One tab of the course screen: the screen it is and the fragment it shows. The course component
 * gives the screen its tabs.
 */
class CourseTab(val screen: CourseScreen, val create: () -> Fragment)
