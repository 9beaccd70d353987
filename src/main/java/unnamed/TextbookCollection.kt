package unnamed

import com.belrelor.android.app.repository.textbooks.model.Textbook

/** The lobby's library: the student's textbooks once loaded (null before, kept when a reload fails), and the load error. */
data class TextbookCollection(val textbooks: List<Textbook>?, val errorMessage: String?) {
    val hasTextbooks: Boolean get() = !textbooks.isNullOrEmpty()

    val isEmpty: Boolean get() = errorMessage == null && textbooks?.isEmpty() == true

    val hasError: Boolean get() = errorMessage != null
}

typealias TextbookListState = TextbookCollection
