/*
 * Maps each feedback type to the string value it carries.
 */
package com.belrelor.android.app.ace.network

enum class FeedbackType(val value: String) {
    PRIVATE_AI_TUTOR("PrivateAiTutor"),
    ACE_PRACTICE("AcePractice")
}
