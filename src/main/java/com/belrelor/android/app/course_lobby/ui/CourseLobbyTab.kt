/*
 * Enumerates the two tab choices, COURSES and LIBRARY.
 */
package com.belrelor.android.app.course_lobby.ui

enum class CourseLobbyTab {
    COURSES,
    LIBRARY
}
