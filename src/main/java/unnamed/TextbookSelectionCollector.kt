/*
 * Hands each selected textbook to the callback given at construction, unchanged.
 */
package unnamed

import com.belrelor.android.app.repository.textbooks.model.Textbook

internal class TextbookSelectionCollector(
    private val onSelect: (Textbook) -> Unit,
) {
    suspend operator fun invoke(textbook: Textbook) {
        onSelect(textbook)
    }
}
