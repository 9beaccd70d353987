/*
 * Gives a native page's component getter functions, each returning one of its properties
 * unchanged, and lets a spannable provider factory be called like a function.
 */
package unnamed

import com.belrelor.android.app.native_pages.NativePageComponent
import kotlinx.coroutines.flow.StateFlow

/* A native page's component under the getter forms its Compose callers use. */

internal fun NativePageComponent.getEventFactory(): SpannableProvider.Factory = eventFactory

internal fun NativePageComponent.getScrollPosition(): StateFlow<Int> = scrollPosition

internal fun NativePageComponent.getNavigator(): PageImageLoader = navigator

internal fun NativePageComponent.getCrashReporter() = crashReporter

internal fun NativePageComponent.getDataSource(): SelectionRangeCalculator = dataSource

internal fun NativePageComponent.getCourseInfo(): HoudiniModulesTracker = courseInfo

/**
 * Forwards to create, so factory(block, ttsViewModel) builds a provider for that content block and
 * text-to-speech view model.
 */
operator fun SpannableProvider.Factory.invoke(block: ContentBlock, ttsViewModel: TtsViewModel): SpannableProvider =
    create(block, ttsViewModel)

fun SpannableProvider.getTextFlow(): StateFlow<android.text.Spannable> = textFlow()
