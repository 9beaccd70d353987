package com.belrelor.android.app.course_lobby

/** The lobby's course list (its courses once loaded), under the name the lobby's link handler reads it by. */
typealias CourseListState = unnamed.CourseGroup
