/*
 * Hosts an existing QuestionHeaderView inside Compose through a plain FrameLayout. createContainer
 * supplies the empty container, and bindHeader clears it, detaches the header from any earlier
 * parent and adds it back at full width. The title wraps without limit when the sketch is expanded
 * and is kept to one line otherwise.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView

@Composable
internal fun QuestionSheetQuestionHeader(headerView: QuestionHeaderView?, isSketchExpanded: Boolean, shouldShowSubheader: Boolean) {
	AndroidViewHost(
		factory = { createContainer(it) },
		modifier = Modifier.fillMaxWidth(),
		update = {  container ->
			container.bindHeader(headerView, isSketchExpanded, shouldShowSubheader)
		}
	)
}

private fun createContainer(context: Context): FrameLayout {
    return FrameLayout(context)
}

private fun FrameLayout.bindHeader(headerView: QuestionHeaderView?, isSketchExpanded: Boolean, shouldShowSubheader: Boolean) {
    // Clearing first leaves the container empty when headerView is null, and avoids stacking
    // duplicate headers on repeated binds.
    removeAllViews()
    headerView?.let { view ->
        // Remove view from existing parent
        (view.parent as? ViewGroup)?.removeView(view)

        view.setTitleMaxLines(if (isSketchExpanded) Int.MAX_VALUE else 1)
        view.setShowSubheader(shouldShowSubheader)

        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(view, layoutParams)
    }
}
