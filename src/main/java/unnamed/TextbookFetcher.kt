package unnamed

import com.belrelor.android.app.repository.textbooks.model.Textbook
import kotlinx.coroutines.rx2.await

/** The textbooks the student has lifetime access to (My Library), from the content service. */
class TextbookFetcher(private val contentApi: ContentApi) {
    suspend fun fetch(): List<Textbook> = contentApi.getLifetimeAccess().await()
}
