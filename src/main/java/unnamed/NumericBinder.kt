package unnamed

import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.questions.models.numeric.NumericQuestion
import com.belrelor.android.app.questions.ui.inline.NumericInlineView

/** The inline numeric view's module: the view, its question and the page item it sits in. */
class NumericBinder(val view: NumericInlineView, val question: NumericQuestion, val metaItem: MetaItem)
