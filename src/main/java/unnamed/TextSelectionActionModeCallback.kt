/*
 * Drives a reader TextView's text-selection action mode. It picks one of three menu states
 * (default, highlight options, offline) and shows copy, highlight or note items to match. Chosen
 * actions go to a SelectionListener along with the block id and range. onCreateActionMode inflates
 * the menu, chooses the starting state and builds the highlight popup. Each invalidate leads back
 * to onPrepareActionMode, which strips foreign items and reapplies the state through updateMenu.
 */
package unnamed

import android.text.Spannable
import android.text.Spanned
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import java.lang.ref.WeakReference
import kotlin.ranges.IntRange

/**
 * Custom [ActionMode.Callback] for text selection inside a reader.
 */
internal class TextSelectionActionModeCallback(
    textView: TextView,
    private val menuResId: Int,
    private val listener: SelectionListener,
    private val highlightRange: SelectionRangeCalculator,
    private val component: NativePageComponent?
) : ActionMode.Callback {

    /**
     * Read by updateMenu to pick which items are shown. It is set on create, on a highlight click
     * and by resetMode.
     */
    private var menuMode = ReaderMode.DEFAULT
    /**
     * Null before create and after destroy. Every call on it uses ?., so those calls do nothing at
     * those times.
     */
    private var highlightPopup: HighlightPopupController? = null
    private val textViewRef: WeakReference<TextView> = WeakReference(textView)
    /**
     * Because of the !!, any access after the view has been collected throws a
     * NullPointerException.
     */
    private val textView: TextView
        get() = textViewRef.get()!!

    interface SelectionListener {
        fun onNote(blockId: String, range: IntRange)
        fun onDeleteNotes(notes: List<PageNote>)
        fun onHighlight(blockId: String, range: IntRange, pageNoteType: PageNoteType)
        fun onCopy(blockId: String, range: IntRange)
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // The ids are gathered into a list first, so removing items doesn't shift the indices
        // still being walked.
        val menuItemIds = (0 until menu.size()).map { i -> menu.getItem(i).itemId }
        menuItemIds
            .filterNot { id ->
                id == android.R.id.copy ||
                    id == R.id.action_highlight ||
                    id == R.id.action_note
            }
            .forEach { id ->
                menu.removeItem(id)
            }

        // Runs on every prepare, including after each invalidate, so visibility always follows the
        // current menuMode and selection.
        updateMenu(menu)
        return true
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(menuResId, menu)

        // With no component or no connection value, the selection is treated as online.
        val isOffline = component?.observeConnectionState()?.value?.isOffline() ?: false

        // Order matters here. Notes under the selection take priority over offline, so an offline
        // selection inside a note opens in HIGHLIGHT_OPTIONS.
        menuMode = when {
            selectedNotes.isNotEmpty() -> ReaderMode.HIGHLIGHT_OPTIONS
            isOffline -> ReaderMode.OFFLINE
            else -> ReaderMode.DEFAULT
        }
        // Note and copy actions end the mode. Delete and highlight actions only invalidate, which
        // keeps the mode open and re-prepares the menu. The trailing lambda hands the popup a way
        // back to DEFAULT.
        highlightPopup = HighlightPopupController(
            textView,
            highlightRange,
            object : SelectionListener {
                override fun onNote(blockId: String, range: IntRange) {
                    listener.onNote(blockId, range)
                    mode.finish()
                }

                override fun onDeleteNotes(notes: List<PageNote>) {
                    listener.onDeleteNotes(notes)
                    mode.invalidate()
                }

                override fun onHighlight(blockId: String, range: IntRange, pageNoteType: PageNoteType) {
                    listener.onHighlight(blockId, range, pageNoteType)
                    mode.invalidate()
                }

                override fun onCopy(blockId: String, range: IntRange) {
                    listener.onCopy(blockId, range)
                    mode.finish()
                }
            }
        ) { resetMode(mode) }
        return true
    }

    private fun resetMode(mode: ActionMode) {
        menuMode = ReaderMode.DEFAULT
        mode.invalidate()
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        highlightPopup?.hide()
        highlightPopup = null
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.copy -> {
                // Without a block id this returns false and leaves the mode open.
                val blockId = textView.getBlockId() ?: return false
                listener.onCopy(blockId, textView.findHighlightRange(highlightRange))
                mode.finish()
                true
            }
            R.id.action_note -> {
                val blockId = textView.getBlockId() ?: return false
                listener.onNote(blockId, textView.findHighlightRange(highlightRange))
                mode.finish()
                true
            }
            // No listener call happens here. The next prepare hides the items and shows the popup.
            R.id.action_highlight -> {
                menuMode = ReaderMode.HIGHLIGHT_OPTIONS
                mode.invalidate()
                true
            }
            else -> false
        }
    }

    /**
     * Only spans covering the whole selection count. For a selection of 5..8, a span of 3..10
     * counts but a span of 6..12 doesn't. Spans without a pageNote are dropped, and the cast
     * throws if the text isn't Spannable.
     */
    private val selectedNotes: List<PageNote>
        get() {
            val textStart = textView.selectionStart
            val textEnd = textView.selectionEnd
            val spanned: Spanned = textView.text as Spannable
            val spans = spanned.getSpans(textStart, textEnd, NoteTypeSpan::class.java)
            return spans
                .filter { spanned.getSpanStart(it) <= textStart && textEnd <= spanned.getSpanEnd(it) }
                .mapNotNull { it.pageNote }
        }

    private fun updateMenu(menu: Menu): Boolean {
        // With no block id, this records the tag and text and returns early, leaving item
        // visibility unchanged.
        val blockId = textView.getBlockId() ?: run {
            val tag = textView.getTag()
            val text = textView.getText()
            FirebaseCrashlytics.getInstance().recordException(MissingTagException("Missing tag : $tag, text : $text"))
            return false
        }
        // An empty range hides highlight and note in the default state, and hides the popup in the
        // options state.
        val range = highlightRange.computeSelectionRange(blockId, textView.selectionStart, textView.selectionEnd)
        when (menuMode) {
            ReaderMode.HIGHLIGHT_OPTIONS -> {
                showHighlightMenu(menu, range.isEmpty())
            }
            ReaderMode.OFFLINE -> {
                showOfflineMenu(menu)
            }
            else -> {
                val hasNote = selectedNotes.isNotEmpty()
                showDefaultMenu(menu, hasNote, range.isEmpty())
            }
        }
        return true
    }

    private fun showDefaultMenu(
        menu: Menu,
        hasNote: Boolean,
        emptyRange: Boolean
    ) {
        menu.findItem(android.R.id.copy)?.isVisible = true
        // Copy is always shown here. Highlight is shown only when no note lies under the selection
        // and the range is non-empty. Note needs only a non-empty range.
        menu.findItem(R.id.action_highlight)?.isVisible =
            (hasNote.not() && emptyRange.not())
        menu.findItem(R.id.action_note)?.isVisible =
            (emptyRange.not())

        highlightPopup?.hide()
    }

    private fun showHighlightMenu(menu: Menu, emptyRange: Boolean) {
        menu.findItem(android.R.id.copy)?.isVisible = false
        menu.findItem(R.id.action_highlight)?.isVisible = false
        menu.findItem(R.id.action_note)?.isVisible = false

        when {
            emptyRange.not() -> highlightPopup?.show()
            else -> highlightPopup?.hide()
        }
    }

    /**
     * Offline, copy is the only visible item.
     */
    private fun showOfflineMenu(menu: Menu) {
        menu.findItem(android.R.id.copy)?.isVisible = true
        menu.findItem(R.id.action_highlight)?.isVisible = false
        menu.findItem(R.id.action_note)?.isVisible = false
        highlightPopup?.hide()
    }
}
