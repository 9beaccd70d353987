/*
 * Builds a map from block id to ContentBlock, runs clipNotesToText over notes placed at chosen
 * offsets, and checks which notes survive, in what order, and with what spans.
 */
package unnamed

import android.text.SpannableString
import com.belrelor.android.app.course.pages.models.FeedbackType
import com.belrelor.android.app.native_pages.models.BlockIndexType
import com.belrelor.android.app.native_pages.models.BlockType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How saved notes are fitted to the current text of their blocks. */
@RunWith(RobolectricTestRunner::class)
class PageNoteRulesTest {
    /**
     * Every note gets the same feedback type, so only the block, the offset and the highlighted
     * text vary between cases.
     */
    private fun note(block: String, offset: Int, text: String) =
        PageNote(blockId = block, type = FeedbackType.CONFUSING, highlightedText = text, offsetWithinBlock = offset)

    @Test
    fun notesPastTheTextAreCutAtItsEndAndNotesOutsideItAreDropped() {
        // "Short text" is 10 characters, so offsets 0 to 9 lie inside it, and the image block
        // holds no text.
        val blocks = mapOf(
            "p::b1" to ContentBlock(BlockType.LIBRARY_RENDERABLE, "p::b1", PlainText(SpannableString("Short text"), "p"), 0, BlockIndexType.NONE),
            "p::img" to ContentBlock(BlockType.IMAGE, "p::img", object : BlockContent {}, 1, BlockIndexType.NONE),
        )
        val inside = note("p::b1", 0, "Short")
        val pastTheEnd = note("p::b1", 6, "text that was longer")
        // Of the five notes, only the first two survive: a note at offset 10 starts at the text's
        // end, and the notes on the image block and on the unknown block "p::b9" are dropped.
        val fitted = blocks.clipNotesToText(
            listOf(inside, pastTheEnd, note("p::b1", 10, "gone"), note("p::img", 0, "img"), note("p::b9", 0, "x"))
        )
        assertEquals(2, fitted.size)
        assertEquals(inside, fitted[0])
        // The note at offset 6 with 20 characters would end at 26, so its span is cut to 6 until
        // 10, while its highlighted text is kept unchanged.
        assertEquals(6 until 10, fitted[1].spanRange)
        assertEquals("text that was longer", fitted[1].highlightedText)
    }
}
