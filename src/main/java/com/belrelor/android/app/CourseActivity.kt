/*
 * Declares an abstract activity that adds nothing to SessionAwareActivity.
 */
package com.belrelor.android.app

abstract class CourseActivity : SessionAwareActivity()
