package unnamed

import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion
import com.belrelor.android.app.questions.ui.inline.MultipleChoiceInlineView

/** The inline multiple-choice view's module: the view, its question and the page item it sits in. */
class MultipleChoiceBinder(val view: MultipleChoiceInlineView, val question: MultipleChoiceQuestion, val metaItem: MetaItem)
