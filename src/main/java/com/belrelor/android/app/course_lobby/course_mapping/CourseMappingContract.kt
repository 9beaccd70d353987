package com.belrelor.android.app.course_lobby.course_mapping

/** The course lobby's name for the textbook-to-course mapping contract. */
typealias CourseMappingContract = TextbookResultContract
