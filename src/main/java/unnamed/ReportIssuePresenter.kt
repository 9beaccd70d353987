package unnamed

import android.content.Context
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject

/**
 * Report an issue: the student picks a category of the support topics (and a sub category where it
 * has some), describes the issue, and submitting hands a mail to the support address to the
 * device's mail app. Written from ReportIssueActivity's calls, with SupportTicketPresenter's rules.
 */
class ReportIssuePresenter(
    private val view: ReportIssueView,
    private val topics: SupportTopics,
    private val emailSender: EmailIntentSender,
    private val resourceProvider: ResourceProvider,
    private val metrics: MetricManager,
) {
    private var main: SupportTopic? = null
    private var sub: SupportTopic? = null

    private fun SupportTopic.category() = SupportCategory(id, title)

    private fun SupportTopic?.child(key: String?) = this?.children?.firstOrNull { it.id == key }

    /** Lists the main categories and selects the saved ones, or the default main category. */
    fun initialize(selection: CategorySelection?) {
        val root = topics.root
        view.showMainCategories(root.children.map { it.category() })
        val mainKey = selection?.mainCategoryKey ?: resourceProvider.getString(StringIds.top_hat_support_main_issue_category_key)
        selectMain(root.child(mainKey))
        selectSub(main.child(selection?.subCategoryKey))
    }

    fun onMainCategorySelected(category: SupportCategory) = selectMain(topics.root.child(category.key))

    fun onSubCategorySelected(category: SupportCategory) = selectSub(main.child(category.key))

    private fun selectMain(topic: SupportTopic?) {
        main = topic
        selectSub(null)
        if (topic == null) return
        view.selectMainCategory(topic.category())
        view.showSubCategories(topic.children.map { it.category() })
        if (topic.children.isNotEmpty()) view.showSubCategoryContainer() else view.hideSubCategoryContainer()
    }

    private fun selectSub(topic: SupportTopic?) {
        sub = topic
        view.selectSubCategory(topic?.category())
    }

    /** A category (and its sub category, where it has some) and a description are needed to send. */
    fun onSubmitClicked(context: Context) {
        val text = view.getIssueText()
        val main = main
        when {
            main == null || (sub == null && main.children.isNotEmpty()) -> view.showSubCategoryRequiredError()
            text.isEmpty() -> view.showInputError()
            else -> submit(context, main, text)
        }
    }

    private fun submit(context: Context, main: SupportTopic, text: String) {
        val attributes = mutableMapOf<String, Any>("primary_issue" to main.title, "feedback" to text)
        sub?.let { attributes["secondary_issue"] = it.title }
        metrics.reporter.report(MetricEvent.SupportTicketSubmit, attributes)
        if (!emailSender.canResolveIntent()) {
            val message = resourceProvider.getString(StringIds.support_screen_no_email_client_error)
            metrics.reporter.reportError("cannot submit support ticket, device missing email client", Subject.SupportTicket, null, IntentResolutionException(message))
            view.showNoEmailClientError()
            return
        }
        val subject = listOfNotNull(main.title, sub?.title).joinToString(" - ")
        val recipients = arrayOf(resourceProvider.getString(StringIds.top_hat_support_email_address))
        emailSender.sendEmail(context, recipients, subject, text)
    }
}
