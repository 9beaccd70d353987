/*
 * Drives the NPS feedback dialog as a step machine. start enters STEP_RATING. submitAnswer stores
 * each answer and advances, but the rating step advances only when onStepFinished is called. Every
 * change is pushed to ViewModelCallbacks.onStepChanged, and the view then pulls getQuestionText
 * and getChoices for the new step. Users whose notification level is 3 answer three extra
 * questions kept in FeedbackHelper, which are merged with their comment before it is sent.
 * Ratings, comments and dismissals go through NPSSubmitter, whose results come back through the
 * Callbacks methods here.
 */
package com.belrelor.android.app.ui.activities.notifications;

import android.content.Context;

import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.notification.Notifications2V2;
import com.belrelor.android.app.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackHelper;
import unnamed.NotificationRepository;
import unnamed.Session;

/**
 * ViewModel for NPS feedback.
 * Responsible for controlling the states of the dialog.
 *
 */
public class NPSViewModel implements NPSSubmitter.Callbacks {

    private static final String TAG = NPSViewModel.class.getSimpleName();
    private ViewModelCallbacks callbacks;
    /**
     * Null until start is called; getChoices, getQuestionText and submitAnswer switch on it, and a
     * switch on a null enum throws, so start must come first.
     */
    private NPSStep currentStep;

    private NPSSubmitter repository;
    /**
     * Set only by onTokenReceived with a non-null value; comments are sent only once it is
     * present.
     */
    private String token;
    private Notifications2V2 notification;

    private FeedbackHelper feedbackHelper;
    /**
     * Both flags feed flushPending: no rating means the notification is dismissed, and an unsent
     * comment may still be flushed.
     */
    private boolean ratingSubmitted = false;
    private boolean commentSubmitted = false;
    // Handles whether or not to add additional questions based on the users level.
    private boolean isAdvancedUser() {
        // Compares for exactly level 3; any other level takes the short flow of rating then
        // comment.
        return notification.getUserLevel() == 3;
    }

    /**
     * -1 marks that no rating has been parsed yet.
     */
    private int rating = -1;

    public NPSViewModel(NotificationRepository notificationRepository, ViewModelCallbacks callbacks, Notifications2V2 notification, Session session) {
        this.callbacks = callbacks;
        this.notification = notification;
        // The submitter reports back to this object through the NPSSubmitter.Callbacks methods.
        this.repository = new NPSSubmitter(notificationRepository, this);

        // If the notification comes from a user that has advanced permissions ask some extra questions
        if (isAdvancedUser()) {
            // feedbackHelper stays null for other users. It is only touched on paths gated by
            // isAdvancedUser, or in the STEP_QUESTION steps, which onStepFinished reaches only for
            // advanced users.
            feedbackHelper = new FeedbackHelper();
        }
    }

    public enum NPSStep {
        STEP_RATING,
        STEP_QUESTION_1,
        STEP_QUESTION_2,
        STEP_QUESTION_3,
        STEP_COMMENT,
        STEP_EXIT;

        public NPSStep next() {
            // Steps move in declaration order, so STEP_QUESTION_3.next() is STEP_COMMENT;
            // STEP_EXIT has no successor, and calling next on it throws
            // ArrayIndexOutOfBoundsException.
            return values()[this.ordinal() + 1];
        }
    }

    /**
     * Cancels any pending submissions; called when the activity is destroyed.
     */
    void release() {
        repository.cancel();
    }

    public interface ViewModelCallbacks {
        void setRatedHighValue(boolean isHighValue);

        void showNotification(Notifications2V2 notification);

        void setSubmitting(boolean isSubmitting);

        void onStepChanged(NPSStep step);
    }

    private void submitComment(String comment) {
        // The flag is set before the empty-text and token checks, so an empty comment still counts
        // as submitted and flushPending will not resend it.
        commentSubmitted = true;
        // Advanced users also answered the extra questions, which are combined with the comment
        if(isAdvancedUser()){
            feedbackHelper.addComment(comment);
            // The comment is replaced by the helper's combined text of the three answers plus the
            // comment.
            comment = feedbackHelper.buildComment();
        }

        if (token != null && comment != null && !comment.isEmpty()) {
            repository.submitComment(token, comment);
        }
    }

    private void processRating(String rating) {
        try {
            // The list offers "0" to "10", so "7" parses to 7.
            this.rating = Integer.parseInt(rating);
        } catch (NumberFormatException e) {
            Logger.log(TAG, "processRating : Failed to coerce rating into an int", e);
        }

        // If parsing fails, the previous value stays, which is -1 when nothing was rated, so
        // nothing is sent.
        if (this.rating != -1) {
            submitRating(this.rating, "");
        }
    }

    private void submitRating(int rating, String comment) {
        // Negative ratings are ignored; a valid one shows the loading state until the next step
        // change clears it.
        if (rating >= 0) {
            this.rating = rating;
            ratingSubmitted = true;
            callbacks.setSubmitting(true);
            // The rating is sent with an empty comment, and the comment follows separately later.
            repository.submitRating(notification.getId(), rating, comment);
        }

    }

    @Override
    public void onNotificationLoaded(Notifications2V2 notification) {
        callbacks.showNotification(notification);
    }

    @Override
    public void onTokenReceived(String token) {
        // Uses the rating stored when the token arrives: 8 or more reports high value, so 8 gives
        // true and 7 gives false.
        callbacks.setRatedHighValue(rating >= 8);
        if (token != null) {
            this.token = token;
        }
    }

    public List<String> getChoices() {
        final Context context = THApplication.getAppContext();
        List<String> choices = new ArrayList<>();

        switch (currentStep) {

            case STEP_RATING:
                // Eleven choices, listed from 10 down to 0 so the highest score appears first.
                for (int i = 10; i >= 0; i--) {
                    choices.add(i + "");
                }
                break;

            case STEP_QUESTION_1:
            case STEP_QUESTION_2:
                choices.add(context.getString(R.string.answer_never));
                choices.add(context.getString(R.string.answer_rarely));
                choices.add(context.getString(R.string.answer_fairly_often));
                choices.add(context.getString(R.string.answer_often));
                break;

            case STEP_QUESTION_3:
                choices.add(context.getString(R.string.answer_lots));
                choices.add(context.getString(R.string.answer_little));
                choices.add(context.getString(R.string.answer_no_difference));
                choices.add(context.getString(R.string.answer_worse));
                break;
        }

        return choices;
    }

    public String getQuestionText() {
        Context context = THApplication.getAppContext();

        int questionId = 0;
        switch (currentStep) {

            case STEP_RATING:
                // Users without advanced permissions may get a custom question from the notification content.
                if (isAdvancedUser() || notification.getContent() == null) {
                    questionId = R.string.question_rating;
                } else {
                    // The notification's own text replaces the standard rating question for users
                    // other than level 3.
                    return notification.getContent();
                }
                break;

            case STEP_QUESTION_1:
                questionId = R.string.question_connected;
                break;

            case STEP_QUESTION_2:
                questionId = R.string.question_crashed;
                break;

            case STEP_QUESTION_3:
                questionId = R.string.question_helped;
                break;
        }

        return context.getString(questionId);
    }

    public void reloadCurrentStep() {
        setStep(this.currentStep);
    }

    public void submitAnswer(String answer) {

        // STEP_EXIT has no case, so nothing is stored and the method only tries to advance.
        switch (currentStep) {

            case STEP_RATING:
                processRating(answer);
                break;

            case STEP_QUESTION_1:
                feedbackHelper.setAnswerOne(answer);
                break;

            case STEP_QUESTION_2:
                feedbackHelper.setAnswerTwo(answer);
                break;

            case STEP_QUESTION_3:
                feedbackHelper.setAnswerThree(answer);
                break;

            case STEP_COMMENT:
                submitComment(answer);
                break;
        }
        // Handle the step advancement here.
        if(currentStep != NPSStep.STEP_RATING)
            onStepFinished();
    }

    @Override
    public void onStepFinished() {

        NPSStep nextStep;

        // After the rating, level-3 users go to STEP_QUESTION_1 and others skip straight to
        // STEP_COMMENT; every later step follows enum order, for example STEP_COMMENT goes to
        // STEP_EXIT.
        switch (currentStep) {

            case STEP_RATING:
                // Advanced users get the extra questions before the comment.
                nextStep = isAdvancedUser() ? NPSStep.STEP_QUESTION_1 : NPSStep.STEP_COMMENT;
                break;

            default:
                nextStep = currentStep.next();
                break;
        }

        setStep(nextStep);
    }

    protected void setStep(NPSStep step) {
        // currentStep is assigned before the callback so the view's calls to getQuestionText and
        // getChoices see the new step.
        currentStep = step;
        callbacks.onStepChanged(step);
    }

    public void start() {
        setStep(NPSStep.STEP_RATING);
    }

    public void flushPending() {
        // No rating means the notification is dismissed; otherwise a level-3 user who skipped the
        // comment still has the pending feedback sent once, unless a comment was already
        // submitted.
        if (!ratingSubmitted) {
            repository.dismiss(notification.getId());
        } else if (isAdvancedUser() && feedbackHelper.hasPendingComment() && !commentSubmitted) {
            submitComment(feedbackHelper.getPendingComment());
        }
    }

}
