package unnamed

import androidx.compose.runtime.Composable
import com.belrelor.android.app.native_pages.NativePageComponent

/** A question or learning-tool block of a page, drawn as its inline preview (the page's compose block). */
internal object LearningToolPreview {
    @Composable
    fun render(parentComponent: NativePageComponent, block: ContentBlock) = QuestionPreview(parentComponent, block)
}
