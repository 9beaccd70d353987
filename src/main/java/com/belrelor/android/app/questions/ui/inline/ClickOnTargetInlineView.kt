/*
 * Shows a click-on-target question inline by plugging a ClickOnTargetQuestionViewV2 into the
 * generic InlineQuestionView. A caller hands over the question, its item metadata, listeners and
 * font size through bindQuestion. That method stores them, injects this view through a component
 * built for the question, then calls initialize(). createQuestionView sets up the child view in
 * three ways. Its submit label depends on the item's status, Enter submits through the injected
 * presenter, and the view is wired to the hosting activity when that is a FragmentActivity.
 */
package com.belrelor.android.app.questions.ui.inline

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswerDetails
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.click_target.ClickOnTargetQuestionViewV2
import unnamed.FocusChangedListener
import unnamed.FullScreenListener
import unnamed.ClickOnTargetBinder

class ClickOnTargetInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InlineQuestionView<ClickOnTargetQuestion, ClickOnTargetAnswer, ClickOnTargetQuestion.ClickOnTargetQuestionBuilder, ClickOnTargetAnswerDetails>(
    context,
    attrs,
    defStyle
) {

    /**
     * Reads metaItem.status, so this must not run before bindQuestion has stored metaItem.
     */
    override fun createQuestionView(context: Context): QuestionViewV2<ClickOnTargetQuestion, ClickOnTargetAnswer> {
        return ClickOnTargetQuestionViewV2(context).apply {
            setSubmitButtonText(context.resources.getString(
                when (metaItem.status) {
                    ModuleItemStatus.REVIEW -> R.string.check_my_answer
                    else -> R.string.submit
                }
            ))
            // The presenter is looked up when Enter is pressed, not when the listener is attached.
            setOnEnterPressedListener { presenter.submitAnswer() }
            (context as? FragmentActivity)?.run {
                // The context parameter is cast, not the view's own. Any context that is not a
                // FragmentActivity skips this setup without error.
                setUpWithActivity(this, THApplication.getInstance().getAppComponent().clickOnTargetDependency())
            }
        }
    }

    /**
     * The fields are stored first, so injected code and initialize() find them set. Injection
     * comes next and initialize() runs last.
     */
    fun bindQuestion(
        question: ClickOnTargetQuestion,
        metaItem: MetaItem,
        fullScreenListener: FullScreenListener?,
        fontSizeSetting: Int,
        focusChangedListener: FocusChangedListener?) {

        this.question = question
        this.metaItem = metaItem
        this.fullScreenListener = fullScreenListener
        this.fontSizeSetting = fontSizeSetting
        this.focusChangedListener = focusChangedListener

        // Each call builds a new component from a binder holding this view, the question and
        // metaItem, then injects into this view.
        THApplication.getInstance().getInjector()
            .clickOnTargetComponent(ClickOnTargetBinder(this, question, metaItem))
            .inject(this)

        initialize()
    }
}
