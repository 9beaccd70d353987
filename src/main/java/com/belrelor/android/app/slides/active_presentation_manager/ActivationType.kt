package com.belrelor.android.app.slides.active_presentation_manager

/** Whether a presentation of the course has just become the active one or stopped being it. */
enum class ActivationType {
    Activated,
    Deactivated,
}
