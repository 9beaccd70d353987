/*
 * Drives a two-level support issue picker and ticket submission for its view. onIssueSelected
 * loads the issue tree, shows the top-level issues and restores either a default selection or a
 * saved one. Choosing a primary issue always clears the secondary issue and refreshes the
 * secondary list. onSubmit checks the selection and the feedback, and submitTicket then records a
 * metric and either opens an email built from the ticket or reports that no email client is
 * available. primaryIssue, secondaryIssue and secondaryIssues are the shared state these steps
 * read and write.
 */
package unnamed;

import android.content.Context;

import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.util.metrics.MetricEvent;
import com.belrelor.android.app.util.metrics.Subject;

import java.util.HashMap;
import java.util.List;

public class SupportTicketPresenter implements Presenter {

    private static final String TAG = "";

    private SupportTicketView view;
    private SupportTopics topics;
    private IssueNode primaryIssue;
    private IssueNode secondaryIssue;
    /**
     * Children of the most recently shown primary issue; onSubmit uses this list to decide whether
     * a secondary choice is required.
     */
    private List<IssueNode> secondaryIssues;
    private EmailIntentSender emailSender;
    private TicketFactory ticketFactory;
    private ResourceProvider resourceProvider;
    private MetricManager metrics;

    public SupportTicketPresenter(
        SupportTicketView view,
        SupportTopics topics,
        EmailIntentSender emailSender,
        TicketFactory ticketFactory,
        ResourceProvider resourceProvider,
        MetricManager metrics
    ) {
        this.view = view;
        this.topics = topics;
        this.emailSender = emailSender;
        this.ticketFactory = ticketFactory;
        this.resourceProvider = resourceProvider;
        this.metrics = metrics;
    }

    private IssueNode loadIssueTree() {
        return topics.getRoot();
    }

    /**
     * Steps run in this order: show the primary, clear the secondary, then, for a non-null issue,
     * show its children and show the selector only if there is at least one child.
     */
    private void selectPrimaryIssue(IssueNode issue) {
        primaryIssue = issue;
        view.showPrimaryIssue(primaryIssue);

        // Drops any secondary choice that belonged to the previous primary issue.
        selectSecondaryIssue(null);

        if (primaryIssue == null) {
            return;
        }

        secondaryIssues = primaryIssue.getChildren();
        view.showSecondaryIssues(secondaryIssues);

        // For example, a primary issue with 3 children shows the selector, and one with no
        // children hides it.
        if (secondaryIssues.size() > 0) {
            view.showSecondaryIssueSelector();
        } else {
            view.hideSecondaryIssueSelector();
        }
    }

    private void selectSecondaryIssue(IssueNode issue) {
        secondaryIssue = issue;
        view.showSecondaryIssue(issue);
    }

    private void submitTicket(Context context) {
        final String feedback = view.getFeedback();

        // Anonymous HashMap subclass filled in an instance initializer, with optional keys added
        // only when present. primaryIssue must be non-null here, because getName is called on it.
        metrics.getTracker().trackEvent(MetricEvent.SupportTicketSubmit, new HashMap<String, Object>() {{
            put("primary_issue", primaryIssue.getName());

            if (secondaryIssue != null) {
                put("secondary_issue", secondaryIssue.getName());
            }

            // Feedback that is empty or only whitespace is left out of the metric.
            if (!feedback.trim().isEmpty()) {
                put("feedback", feedback);
            }
        }}, null, null);

        // Email is sent only when the intent can be resolved; otherwise the error is logged,
        // tracked and shown to the user.
        if (emailSender.canResolveIntent()) {
            // Feedback is read from the view again here, untrimmed, for the ticket body.
            Ticket ticket = ticketFactory.createTicket(primaryIssue, secondaryIssue, view.getFeedback());

            String[] recipients = new String[]{
                resourceProvider.getString(
                    StringIds.top_hat_support_email_address
                )};
            emailSender.sendEmail(context, recipients, ticket.getSubject(), ticket.getBody());
        } else {
            String errorMessage = resourceProvider.getString(
                StringIds.support_screen_no_email_client_error
            );
            MissingClientException e = new MissingClientException(errorMessage);
            LogDispatcher.warn(TAG, "sendSupportEmail : " + errorMessage);
            metrics.getTracker()
                .trackError("cannot submit support ticket, device missing email client",
                    Subject.SupportTicket, null, e);
            view.showNoEmailClientError();
        }
    }

    @Override
    public void onIssueSelected(IssueSelection issueSelection) {
        final IssueNode root = loadIssueTree();
        List<IssueNode> mainIssues = root.getChildren();
        view.showPrimaryIssues(mainIssues);

        // With no saved selection, the primary issue falls back to the default category key from
        // resources.
        if (issueSelection == null) {

            IssueNode defaultIssue =
                root.findChild(resourceProvider.getString(StringIds.top_hat_support_main_issue_category_key));
            selectPrimaryIssue(defaultIssue);

        } else {

            // The primary issue is restored first, because selectPrimaryIssue clears the
            // secondary. The secondary is then looked up among the restored primary's children,
            // and stays null if no primary matched.
            IssueNode previousPrimaryIssue = root.findChild(issueSelection.getPrimaryIssueKey());
            selectPrimaryIssue(previousPrimaryIssue);

            IssueNode previousSecondaryIssue = primaryIssue == null ? null :
                primaryIssue.findChild(issueSelection.getSecondaryIssueKey());
            selectSecondaryIssue(previousSecondaryIssue);

        }
    }

    @Override
    public void onPrimaryIssueSelected(IssueNode issue) {
        selectPrimaryIssue(issue);
    }

    @Override
    public void onSecondaryIssueSelected(IssueNode issue) {
        selectSecondaryIssue(issue);
    }

    @Override
    public void onSubmit(Context context) {
        String feedback = view.getFeedback().trim();

        // Checks run in order: a required secondary choice, then non-empty trimmed feedback. For
        // example, a primary with children and no secondary shows only the secondary error, even
        // when the feedback is also empty.
        if (secondaryIssue == null && secondaryIssues != null && secondaryIssues.size() > 0) {
            view.showSecondaryIssueMissingError();
        } else if (feedback.isEmpty()) {
            view.showFeedbackMissingError();
        } else {
            submitTicket(context);
        }
    }
}
