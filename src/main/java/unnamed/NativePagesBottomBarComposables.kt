/*
 * Supplies ready-made composable lambdas for the native pages bottom bar. The eight public lambdas
 * each draw one ActionFab from an icon and a localized content description. The four private
 * lambdas each render a whole NativePagesBottomBarContent with fixed inputs and empty callbacks,
 * so they show a layout without driving navigation. Each lambda reads resources through composable
 * calls, so it must be invoked inside a composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Composable lambdas for the native pages bottom bar: the icons of its actions and
 * sample [NativePagesBottomBarContent] configurations.
 */
object NativePagesBottomBarComposables {
    /**
     * Draws the notebook icon from a drawable resource, with its content description taken from
     * StringIds.
     */
    public val notebookTitleLambda: @Composable () -> Unit = @Composable {
        ActionFab(
            icon = painterResource(Res.drawable.ic_note_large),
            contentDescription = stringResource(StringIds.notebook_title)
        )
    }

    public val audioBookLambda: @Composable () -> Unit = @Composable {
        ActionFab(
            icon = painterResource(Res.drawable.ic_sound),
            contentDescription = stringResource(StringIds.audio_book)
        )
    }

    public val studyToolsLambda: @Composable () -> Unit = @Composable {
        ActionFab(
            icon = painterResource(Res.drawable.ic_study_session_entry),
            contentDescription = stringResource(StringIds.study_tools)
        )
    }

    /**
     * Unlike the drawable-based lambdas, this one builds its icon by calling
     * AppIcons.Default.Settings() during composition.
     */
    public val settingsLambda: @Composable () -> Unit = @Composable {
        ActionFab(
            icon = AppIcons.Default.Settings(),
            contentDescription = stringResource(StringIds.native_pages_settings)
        )
    }

    public val threadsOpenLambda: @Composable () -> Unit = @Composable {
        ActionFab(
            icon = painterResource(Res.drawable.ic_threads),
            contentDescription = stringResource(StringIds.threads_open)
        )
    }

    /**
     * indexLambda and indexAltLambda share the same content description and differ only in their
     * icon, so a screen reader announces both the same way.
     */
    public val indexLambda: @Composable () -> Unit = @Composable {
        ActionFab(
            icon = AltIcons.Index(),
            contentDescription = stringResource(StringIds.native_pages_index)
        )
    }

    public val indexAltLambda: @Composable () -> Unit = @Composable {
        ActionFab(
            icon = AppIcons.Default.Image(),
            contentDescription = stringResource(StringIds.native_pages_index)
        )
    }

    /**
     * Uses the same ActionFab pattern as the other public lambdas, with a drawable icon and a
     * StringIds label.
     */
    public val aceEntryLambda: @Composable () -> Unit = @Composable {
        ActionFab(
            icon = painterResource(Res.drawable.ic_ace),
            contentDescription = stringResource(StringIds.ace_entry)
        )
    }

    /**
     * Variant A shows progress on page 3 with 5 signals, disables the previous button, and uses
     * the narrow, right-to-left layout.
     */
    private val variantALambda: @Composable () -> Unit = @Composable {
        val progressState = PageProgressState(
            showProgress = true,
            pageNumber = 3,
            signalCount = 5
        )
        // remember keeps this flag across recompositions; without it, every recomposition would
        // create a fresh false state. The holder itself is passed as aceAnswered, not its value.
        val answered = remember { mutableStateOf(false) }
        NativePagesBottomBarContent(progressState = progressState, canGoPrev = false, onPrevClick = {}, onNextClick = {}, onFirstPage = {}, onLastPage = {}, showIndexButton = true, onIndexClick = {}, onTapIndexButton = {}, showAceButton = true, onAceClick = {}, showShellActions = true, showBookActions = true, onNotebookClick = {}, onTapNotebookButton = {}, onAudioClick = {}, isNarrow = true, aceAnswered = answered, aceDismissed = false, isRtl = true)
    }

    /**
     * Variant B matches variant A except that canGoPrev is true, which shows the bar with the
     * previous action enabled.
     */
    private val variantBLambda: @Composable () -> Unit = @Composable {
        val progressState = PageProgressState(
            showProgress = true,
            pageNumber = 3,
            signalCount = 5
        )
        val answered = remember { mutableStateOf(false) }
        NativePagesBottomBarContent(progressState = progressState, canGoPrev = true, onPrevClick = {}, onNextClick = {}, onFirstPage = {}, onLastPage = {}, showIndexButton = true, onIndexClick = {}, onTapIndexButton = {}, showAceButton = true, onAceClick = {}, showShellActions = true, showBookActions = true, onNotebookClick = {}, onTapNotebookButton = {}, onAudioClick = {}, isNarrow = true, aceAnswered = answered, aceDismissed = false, isRtl = true)
    }

    /**
     * Variant C turns progress off and sets the page number and signal count to zero, which gives
     * the bar's no-progress case.
     */
    private val variantCLambda: @Composable () -> Unit = @Composable {
        val progressState = PageProgressState(
            showProgress = false,
            pageNumber = 0,
            signalCount = 0
        )
        val answered = remember { mutableStateOf(false) }
        NativePagesBottomBarContent(progressState = progressState, canGoPrev = true, onPrevClick = {}, onNextClick = {}, onFirstPage = {}, onLastPage = {}, showIndexButton = true, onIndexClick = {}, onTapIndexButton = {}, showAceButton = true, onAceClick = {}, showShellActions = true, showBookActions = true, onNotebookClick = {}, onTapNotebookButton = {}, onAudioClick = {}, isNarrow = true, aceAnswered = answered, aceDismissed = false, isRtl = true)
    }

    /**
     * Variant D matches variant A except that isNarrow is false, which gives the wide layout with
     * the previous action disabled.
     */
    private val variantDLambda: @Composable () -> Unit = @Composable {
        val progressState = PageProgressState(
            showProgress = true,
            pageNumber = 3,
            signalCount = 5
        )
        val answered = remember { mutableStateOf(false) }
        // Like the other variants, this passes aceDismissed = false and isRtl = true, so each
        // preview keeps the ace action undismissed and right-to-left.
        NativePagesBottomBarContent(progressState = progressState, canGoPrev = false, onPrevClick = {}, onNextClick = {}, onFirstPage = {}, onLastPage = {}, showIndexButton = true, onIndexClick = {}, onTapIndexButton = {}, showAceButton = true, onAceClick = {}, showShellActions = true, showBookActions = true, onNotebookClick = {}, onTapNotebookButton = {}, onAudioClick = {}, isNarrow = false, aceAnswered = answered, aceDismissed = false, isRtl = true)
    }
}
