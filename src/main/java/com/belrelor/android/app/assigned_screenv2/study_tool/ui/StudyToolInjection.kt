package com.belrelor.android.app.assigned_screenv2.study_tool.ui

import com.belrelor.android.app.AppComponent
import unnamed.SessionComponent

/** The open course's component, as the study tool screen reaches it (the tool opens inside a course). */
internal fun AppComponent.sessionComponent(): SessionComponent = getSessionComponent()
