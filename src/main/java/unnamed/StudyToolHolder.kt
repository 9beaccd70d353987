package unnamed

import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolViewModelFactory
import okhttp3.OkHttpClient

/**
 * The study tool's part of the course graph, built from a StudyToolModule: the HTTP client of the
 * study tool's calls and the factory of the study tool screen's view model.
 */
interface StudyToolHolder {
    fun okHttpClient(): OkHttpClient
    fun viewModelFactory(): StudyToolViewModelFactory
}
