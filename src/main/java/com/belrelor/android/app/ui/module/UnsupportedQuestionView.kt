/*
 * Embeds Compose content in a View hierarchy, showing the unsupported-question content inside
 * ContentContainer.
 */
package com.belrelor.android.app.ui.module

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import unnamed.ContentContainer
import unnamed.unsupportedContent

class UnsupportedQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * AbstractComposeView calls this when it composes, which happens once the view is attached to
     * a window.
     */
    @Composable
    override fun Content() {
        ContentContainer {
            unsupportedContent()
        }
    }
}
