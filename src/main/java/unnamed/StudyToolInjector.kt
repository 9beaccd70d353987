/*
 * Declares inject for a StudyToolActivity, and its Factory creates an injector from that activity.
 */
package unnamed

import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity

interface StudyToolInjector {

    fun inject(activity: StudyToolActivity)

    interface Factory {
        fun create(activity: StudyToolActivity): StudyToolInjector
    }
}
