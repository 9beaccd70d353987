package com.belrelor.android.app.content_spaces

/**
 * An enum to represent content spaces that fetch contents and are supported in the app.
 */
enum class ContentSpace(val urlString: String) {

    /**
     * This is used to identify the specific lecture for which all the contents are fetched, updated,
     * and displayed in the Lecture screen.
     */
    LECTURE("lecture"),

    /**
     * This is used to identify the specific course for which all the contents are fetched, updated,
     * and displayed in the Course Home screen.
     */
    COURSE_HOME("my_course"),

    /**
     * This is used to identify the specific course for which all the contents are fetched, updated,
     * and displayed in the Course Work screen.
     */
    COURSE_WORK("course_work"),

    /**
     * This is used to identify the specific course for which all the contents are fetched, updated,
     * and displayed in the Assigned for Grades screen.
     */
    ASSIGNED_FOR_GRADES("assigned_for_grades"),

    /**
     * This is used to identify the purchased contents that are fetched, updated,
     * and displayed in the My Library screen.
     */
    MY_LIBRARY("purchased_content");
}
