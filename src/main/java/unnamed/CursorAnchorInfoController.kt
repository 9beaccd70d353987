/*
 * Tracks the latest text field layout and the requested cursor-update flags, and builds a
 * CursorAnchorInfo from them to hand to the input method manager. onLayoutChanged stores the
 * layout state and requestCursorUpdates stores which parts to include, and either may call
 * updateCursorAnchorInfo, which does nothing while the manager is inactive. An immediate request
 * made before any layout stays pending until the next onLayoutChanged, and monitoring makes every
 * layout change send an update. All state is read and written under one lock, including the reused
 * builder and matrices, and reset clears the layout state but keeps the flags.
 */
package unnamed

import android.graphics.Matrix
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.geometry.Rect

/**
 * Calculates cursor anchor info and forwards results to the IME.
 *
 * This class receives layout change updates from the text field and informs updates to IME if
 * necessary.
 */
@Deprecated(
    message =
        "Only exists to support the legacy TextInputService APIs. It is not used by any Compose code. A copy of this class in foundation is used by the legacy BasicTextField.",
)
class CursorAnchorInfoController
constructor(
    private val rootPositionCalculator: P82,
    private val inputMethodManager: q31,
) {
    /** Guards all mutable state below. */
    private val lock = Any()

    private var isMonitoring = false
    // Set by an immediate request and cleared only after an update is actually sent, so a request
    // that arrives before any layout, or while the manager is inactive, is retried on the next
    // onLayoutChanged.
    private var updatePending = false

    private var includeInsertionMarker = false
    private var includeCharacterBounds = false
    private var includeEditorBounds = false
    private var includeLineBounds = false

    // These five fields are set together in onLayoutChanged and nulled together in reset, so a
    // non-null textFieldValue means the others are non-null too; the !! uses in
    // updateCursorAnchorInfo depend on that.
    private var textFieldValue: Sa3? = null
    private var textLayoutResult: Pb3? = null
    private var offsetMapping: eR1? = null
    private var innerTextFieldBounds: Rect? = null
    private var decorationBoxBounds: Rect? = null
    private var textFieldToRootTransform: (Js1) -> Unit = DefaultTransform

    // Allocated once and reused by every update, so they must only be touched while holding lock.
    private val cursorAnchorInfoBuilder = CursorAnchorInfo.Builder()
    private val transformMatrix = Js1()
    private val matrix = Matrix()

    fun reset() {
        synchronized(lock) {
            textFieldValue = null
            offsetMapping = null
            textLayoutResult = null
            textFieldToRootTransform = ClearTransform
            innerTextFieldBounds = null
            decorationBoxBounds = null
        }
    }

    fun requestCursorUpdates(
        immediate: Boolean,
        monitor: Boolean,
        includeInsertionMarker: Boolean,
        includeCharacterBounds: Boolean,
        includeEditorBounds: Boolean,
        includeLineBounds: Boolean,
    ) {
        synchronized(lock) {
            this.includeInsertionMarker = includeInsertionMarker
            this.includeCharacterBounds = includeCharacterBounds
            this.includeEditorBounds = includeEditorBounds
            this.includeLineBounds = includeLineBounds

            // The flags are stored first so that an immediate update uses the newly requested
            // parts.
            if (immediate) {
                updatePending = true
                if (textFieldValue != null) {
                    updateCursorAnchorInfo()
                }
            }

            // Affects only later onLayoutChanged calls, not the immediate update above.
            isMonitoring = monitor
        }
    }

    fun onLayoutChanged(
        textFieldValue: Sa3,
        offsetMapping: eR1,
        textLayoutResult: Pb3,
        textFieldToRootTransform: (Js1) -> Unit,
        innerTextFieldBounds: Rect,
        decorationBoxBounds: Rect,
    ) {
        synchronized(lock) {
            this.textFieldValue = textFieldValue
            this.offsetMapping = offsetMapping
            this.textLayoutResult = textLayoutResult
            this.textFieldToRootTransform = textFieldToRootTransform
            this.innerTextFieldBounds = innerTextFieldBounds
            this.decorationBoxBounds = decorationBoxBounds

            if (updatePending || isMonitoring) {
                updateCursorAnchorInfo()
            }
        }
    }

    private fun updateCursorAnchorInfo() {
        // Nothing to report while the input method manager is inactive.
        if (!inputMethodManager.isActive()) return

        // All three steps share transformMatrix, so their order is fixed: the field transform
        // writes into it first, rootPositionCalculator.q then receives the same matrix, and mb.a
        // reads it together with matrix.
        textFieldToRootTransform(transformMatrix)

        rootPositionCalculator.q(transformMatrix)

        mb.a(matrix, transformMatrix)

        val cursorAnchorInfo =
            uc0.b(
                cursorAnchorInfoBuilder,
                textFieldValue!!,
                offsetMapping!!,
                textLayoutResult!!,
                matrix,
                innerTextFieldBounds!!,
                decorationBoxBounds!!,
                includeInsertionMarker,
                includeCharacterBounds,
                includeEditorBounds,
                includeLineBounds,
            )

        inputMethodManager.d(cursorAnchorInfo)

        // Not reached after the early return above, which leaves a pending request in place.
        updatePending = false
    }
    private object ClearTransform : (Js1) -> Unit {
        override fun invoke(transformMatrix: Js1) {
        }
    }

    private object DefaultTransform : (Js1) -> Unit {
        override fun invoke(transformMatrix: Js1) {
        }
    }
}
