/*
 * Shows the NPS feedback dialog for the notification passed in the launching intent, with
 * NPSViewModel deciding the flow. Three containers cover the steps: the rating and extra questions
 * in an NPSQuestionView, a free-text comment, and a final exit screen. onStepChanged shows exactly
 * one container per step. List choices and the comment text both go to submitAnswer, Skip calls
 * onStepFinished directly, and the high-value flag is returned in the result intent. onStop
 * flushes any pending submission and onDestroy cancels work in flight.
 */
package com.belrelor.android.app.ui.activities.notifications;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.notification.Notifications2V2;
import com.belrelor.android.app.ui.activities.THBaseActivity;

import javax.inject.Inject;

import unnamed.AppComponent;
import unnamed.DimensionUtils;
import unnamed.NotificationRepository;
import unnamed.Session;
import unnamed.TextWatcherAdapter;

/**
 * Uses NPSViewModel to render questions and submit feedback notifications
 *
 */
public class THNPSActivity extends THBaseActivity implements View.OnClickListener,
        NPSViewModel.ViewModelCallbacks, NPSQuestionView.ChoiceListener {

    @Inject
    Session session;
    @Inject
    NotificationRepository repository;
    @Inject
    AppComponent appComponent;

    // Root containers and matching step changings logic:
    private View stepOneContainer;
    private View stepTwoContainer;
    private View stepThreeContainer;

    private Button stepTwoSkipButton;
    private Button stepTwoContinueButton;
    private Button stepThreeContinueButton;

    NPSViewModel viewModel;
    private Notifications2V2 notification;
    private NPSQuestionView ratingView;
    private TextView commentContentText;
    private EditText commentInput;

    /**
     * Also run on configuration changes: setContentView replaces the whole view tree, so every
     * field and listener must be found and attached again.
     */
    private void initViews() {

        setContentView(R.layout.activity_thnotificationnps);

        stepOneContainer = findViewById(R.id.nps_container_step_one);
        Button stepOneContinueButton = (Button) findViewById(R.id.nps_step_one_continue_button);
        ratingView = (NPSQuestionView)findViewById(R.id.nps_rate_button_container);

        stepTwoContainer = findViewById(R.id.nps_container_step_two);
        stepTwoContinueButton = (Button) findViewById(R.id.nps_step_two_continue_button);
        stepTwoSkipButton = (Button) findViewById(R.id.nps_step_two_skip_button);

        commentContentText = (TextView) findViewById(R.id.nps_comment_content_text);
        commentInput = (EditText) findViewById(R.id.nps_comment_input_text);

        stepThreeContainer = findViewById(R.id.nps_container_step_three);
        stepThreeContinueButton = (Button) findViewById(R.id.nps_step_three_continue_button);

        stepOneContinueButton.setOnClickListener(this);
        stepTwoContinueButton.setOnClickListener(this);
        stepTwoSkipButton.setOnClickListener(this);
        stepThreeContinueButton.setOnClickListener(this);
        commentInput.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }
        });
        ratingView.setChoiceListener(this);


        // Reads the notification field, which onCreate fills from the intent before this first
        // runs.
        showNotification(notification);
        updateSubmitButton();
    }

    private void updateSubmitButton() {
        // Trimming means whitespace-only input keeps Continue disabled.
        final boolean hasText = commentInput.getText().toString().trim().length() > 0;
        stepTwoContinueButton.setEnabled(hasText);
        stepTwoContinueButton.setTextColor(getResources().getColor(hasText ? R.color.white : R.color.dark_text));
        stepTwoContinueButton.setBackgroundColor(getResources().getColor(hasText ? R.color.top_hat_blue : R.color.tophat_dark_blue));
    }

    @Override
    public void onStepChanged(NPSViewModel.NPSStep step) {
        // Each step change clears the loading state that submitRating turned on.
        setSubmitting(false);
        stepOneContainer.setVisibility(View.GONE);
        stepTwoContainer.setVisibility(View.GONE);
        stepThreeContainer.setVisibility(View.GONE);
        // Hides the keyboard left open by the comment field before the next screen shows.
        hideKeyboard(commentInput);

        View stepContainer;
        switch (step) {
            case STEP_RATING:
            case STEP_QUESTION_1:
            case STEP_QUESTION_2:
            case STEP_QUESTION_3:
                // All four question steps share the same list container and differ only in the
                // text and choices pulled from the view model.
                ratingView.setQuestion(viewModel.getQuestionText());
                ratingView.setChoices(viewModel.getChoices());
                stepContainer = stepOneContainer;
                break;
            case STEP_COMMENT:
                stepContainer = stepTwoContainer;
                break;
            case STEP_EXIT:
                stepContainer = stepThreeContainer;
                break;
            default:
                return;
        }
        stepContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSubmitting(boolean isSubmitting) {
        // Submission progress uses the base activity's loading state.
        super.setLoading(isSubmitting);
    }

    @Override
    public void showNotification(Notifications2V2 notification) {
        this.notification = notification;

        // Use the notification's custom comment text when present
        if (notification.getCommentContent() != null)
            commentContentText.setText(notification.getCommentContent());
        else
            commentContentText.setText("Would you like to leave a message explaining your score?");

    }

    @Override
    public void setRatedHighValue(boolean isHighValue) {
        Intent result = new Intent();
        // The result is set as soon as a token arrives and is kept when the activity later
        // finishes.
        result.putExtra("NPS_RATED_HIGH_VALUE", isHighValue);
        setResult(Activity.RESULT_OK, result);
    }

    // NPSQuestionView.ChoiceListener:

    @Override
    public void onChoiceSelected(String choice) {
        viewModel.submitAnswer(choice);
    }

    // OnClickListener:

    @Override
    public void onClick(View v) {
        if (v.equals(stepTwoContinueButton)) {
            // The comment follows the same path as list choices; at STEP_COMMENT, submitAnswer
            // sends it and advances to the exit step.
            onChoiceSelected(commentInput.getText().toString().trim());

        } else if (v.equals(stepThreeContinueButton)) {
            finish();

        } else if (v.equals(stepTwoSkipButton)) {
            // Skipping advances without submitting, so commentSubmitted stays false and
            // flushPending may still send pending answers on stop.
            viewModel.onStepFinished();
        }
    }

    // Lifecycle:

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hook up all the stuff that'll be lost when the activity is re created.
        initViews();
        // Reload the current question and relayout.
        viewModel.reloadCurrentStep();
        // initViews created a fresh question view, so its height observer is started again for the
        // choices just reloaded.
        ratingView.relayout();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBarLogoView.setVisibility(View.GONE);
        int paddingX = DimensionUtils.dpToPx(this, 12);
        actionBarTitleView.setPadding(paddingX, 0, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are ready for the rest of
        // setup.
        THApplication.getInstance().getComponent().inject(this);

        super.onCreate(savedInstanceState);

        // The notification obj is the only thing this activity shows.
        notification = getIntent().getParcelableExtra("PARAM_NOTIFICATION");
        // Without a notification there is nothing to show, so the activity closes before any view
        // model exists.
        if (notification == null) {
            finish();
            return;
        }

        initViews();

        // The view model is created after initViews because start immediately calls onStepChanged,
        // which uses the views.
        viewModel = new NPSViewModel(repository, this, notification, session);
        viewModel.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.npsmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel is null when onCreate finished early for a missing notification.
        if (viewModel != null) {
            viewModel.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.close_nps) {
            // Closing from the menu is logged before the activity finishes; onStop still flushes
            // pending work.
            appComponent.getEventLogger().logNpsClosed();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, dismissing an unrated notification or sending pending feedback.
        viewModel.flushPending();
    }
}
