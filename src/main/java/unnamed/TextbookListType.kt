/*
 * Captures the generic List<Textbook> type for Gson, which erasure otherwise hides.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.belrelor.android.app.repository.textbooks.model.Textbook

class TextbookListType : TypeToken<List<Textbook>>()
