/*
 * Pairs each feedback kind with the string value it carries.
 */
package com.belrelor.android.app.doorbell.network

enum class FeedbackType(val value: String) {
    PRIVATE_AI_TUTOR("PrivateAiTutor"),
    ACE_PRACTICE("AcePractice"),
    PERSONALIZED("Personalized"),
    TTS("TTS")
}
