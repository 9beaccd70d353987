/*
 * Builds the student screen for answering one question and serves as the view that the presenter
 * drives. onCreateView picks one of two layouts by question type. It renders the body, image and
 * answer input through the QuestionViewV2 that the subclass supplies, wires the button bar and
 * review controls, and then passes a restored or null answer to the presenter. Long-answer, word
 * and fill-in-the-blanks questions also get a sliding symbols panel, whose open state lives in
 * symbolsPanelOpen and is kept in step with the keyboard show and hide callbacks. question,
 * metaItem, contentRenderer and the presenter must be assigned before onCreateView, because it,
 * onStart and onStop call into them. Most QuestionView methods forward to questionView,
 * questionHeaderView, timerView or popupView, and the submit-button methods also report a
 * SubmitButtonState back to the presenter.
 */
package com.belrelor.android.app.questions.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.belrelor.android.app.BaseFragment;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.questions.CorrectnessType;
import com.belrelor.android.app.questions.TextFormattingStyle;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.AnswerDetails;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionImage;
import com.belrelor.android.app.questions.models.QuestionType;
import com.belrelor.android.app.questions.ui.SubmitButtonState;
import com.belrelor.android.app.questions.ui.fragment.word.QuestionPopupType;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView;
import com.belrelor.android.app.questions.ui.views.common.hint_explanation.HintExplanationView;
import com.belrelor.android.app.questions.ui.views.common.timer.TimerProgressBarView;
import com.belrelor.android.app.ui.image_view.ImageViewActivity;
import com.belrelor.android.app.ui.question.QuestionPopupMessageView;
import com.belrelor.android.app.util.full_screen_animation.FullScreenCustomImageView;
import com.belrelor.android.app.util.metrics.Subject;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import kotlinx.coroutines.flow.MutableStateFlow;
import okhttp3.HttpUrl;

import unnamed.AccessibilityUtils;
import unnamed.AnswerChangeListener;
import unnamed.AnswerHolder;
import unnamed.AnswerResponse;
import unnamed.ColorAttrs;
import unnamed.DimenIds;
import unnamed.DisplayUtils;
import unnamed.DrawableResources;
import unnamed.DueDateStringProvider;
import unnamed.FeatureFlagService;
import unnamed.FocusChangedListener;
import unnamed.ContentViewFactory;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds;
import unnamed.LongTextEvent;
import unnamed.MathHtmlStripper;
import unnamed.MetricReporter;
import unnamed.NavigationListener;
import unnamed.NetworkStateProvider;
import unnamed.QuestionFragmentListener;
import unnamed.QuestionRepository;
import unnamed.QuestionView;
import unnamed.QuestionViewCallbacks;
import unnamed.ScreenResult;
import unnamed.SchedulerProvider;
import unnamed.ServerClockSync;
import unnamed.StringIds;
import unnamed.StudentQuestionScreenKt;
import unnamed.SymbolsAdapter;
import unnamed.ThemeAttrs;
import unnamed.ThemeAttributeResolver;
import unnamed.TimerManager;
import unnamed.ViewIds;

public abstract class StudentQuestionFragmentV2<Q extends Question<A, D, Q, B>, A extends Answer, B extends Question.Builder<A, D, Q, B>, D extends AnswerDetails<A>>
        extends BaseFragment
        implements QuestionFragmentListener, QuestionView<Q, A, B, D> {

    protected DueDateStringProvider dataSource;

    /**
     * Gives updateHeader the current time in the system default zone, which decides whether a
     * homework due date falls within seven days.
     */
    protected ServerClockSync timeProvider;
    protected FeatureFlagService featureFlags;
    protected NetworkStateProvider networkState;
    protected QuestionRepository questionRepository;

    protected MutableStateFlow<ScreenResult> eventBus;

    /**
     * Set to true when the symbols toggle is selected and back to false when the user drags the
     * panel closed. onKeyboardShown and setQuestionDetailsVisible read it to decide whether to
     * collapse the panel after a delay.
     */
    private boolean symbolsPanelOpen;
    /**
     * True only for the sliding-panel layout. When it is false, slidingPanel, symbolsDrawer and
     * questionPanel stay null, and both setupSymbolsPanel and setupTextFormatButtons return at
     * once.
     */
    private boolean hasSymbolsPanel;
    private int hintsButtonPaddingLeft;

    private View rootView;
    private View longTextLinkView;
    private View buttonBar;
    /**
     * Non-null only when hasSymbolsPanel is true. The collapse helpers call it without a null
     * check; they run only once symbolsPanelOpen is true, which needs the symbols button from the
     * sliding layout.
     */
    private SlidingUpPanelLayout slidingPanel;
    private FrameLayout symbolsDrawer;
    protected Q question;
    protected QuestionViewCallbacks<Q, A, B, D> presenter;
    protected MetaItem metaItem;
    protected ContentViewFactory contentRenderer;
    /**
     * Receives errors from the delayed chain that anchors the symbols panel.
     */
    MetricReporter logger;
    /** The course's question timers (set by the injector). */
    TimerManager textHelper;

    /**
     * Created by the subclass factory in onCreateView before any setup step runs, and null until
     * then. showKeyboard and hideKeyboard check for that null, while most other forwarding methods
     * assume the view exists.
     */
    protected QuestionViewV2<Q, A> questionView;

    private ViewGroup containerView;
    private ViewGroup fragmentContainer;
    private View draggableView;
    private Button closeSlidingPanelButton;
    private TextView mathSymbolsView;
    private TextView greekSymbolsView;
    private TextView miscSymbolsView;
    private FullScreenCustomImageView fullScreenImageView;
    private LinearLayout questionPanel;
    private Snackbar snackbar;
    private View reviewBackgroundView;
    private MaterialButton hintsButton;
    private MaterialButton reviewActionsButton;
    private MaterialButton reviewCloseButton;
    private MaterialButton submittedAnswerButton;
    private MaterialButton correctAnswerButton;
    private MaterialButton showAnswerButton;
    private MaterialButton submitButton;
    private MaterialButton doneButton;
    private HintExplanationView hintExplanationView;
    private ViewGroup reviewActionButtons;
    private View reviewCloseView;
    private ImageView symbolsButton;
    private QuestionPopupMessageView popupView;
    private Toolbar toolbar;
    private RelativeLayout textFormatToolBar;
    /**
     * Holds the Glide target of the latest image request. Each retry replaces it, and
     * onDestroyView clears it so the request stops writing into views that are being torn down.
     */
    private CustomTarget<Drawable> imageTarget;
    private TimerProgressBarView timerView;
    private QuestionHeaderView questionHeaderView;

    /**
     * Handed to the Compose screen in onCreateView. onLongTextLinkClick pushes a new event
     * carrying the link, which is how a long-text tap reaches that screen.
     */
    private final MutableLiveData<LongTextEvent> messageState = new MutableLiveData<>(new LongTextEvent(null, ""));

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Reads the answer that onSaveInstanceState stored under the same key. On a first creation
        // it is null, and that null goes to the presenter inside the AnswerHolder.
        Answer answer = savedInstanceState != null
                ? (Answer) savedInstanceState.getParcelable("question_answer_key")
                : null;

        // Only these three types use the container layout with the sliding symbols drawer. Every
        // other type gets the plain layout, and all panel-related fields stay unset.
        if (question.getType() != QuestionType.LONG_ANSWER
                && question.getType() != QuestionType.WORD
                && question.getType() != QuestionType.FILL_IN_THE_BLANKS) {
            rootView = inflater.inflate(LayoutIds.student_modern_question_fragment_v2, container, false);
            containerView = rootView.findViewById(ViewIds.root_layout);
            hasSymbolsPanel = false;
        } else {
            rootView = inflater.inflate(LayoutIds.student_question_container, container, false);
            containerView = rootView.findViewById(ViewIds.question_sliding_panel_container);
            // In this layout the sliding container is itself the SlidingUpPanelLayout, so
            // containerView and slidingPanel refer to the same view.
            slidingPanel = (SlidingUpPanelLayout) containerView;
            symbolsDrawer = rootView.findViewById(ViewIds.symbolsDrawer);
            questionPanel = rootView.findViewById(ViewIds.questionPanel);
            hasSymbolsPanel = true;
        }

        ViewGroup questionViewContainer = rootView.findViewById(ViewIds.question_view_container);
        // The view must exist before the steps below: onSetupViews, setupBodyContent,
        // loadQuestionImage and setupAnswerInput all write into it, and it is attached to its
        // container only after they run.
        questionView = createQuestionView(getContext());
        onSetupViews();
        setupBodyContent();
        loadQuestionImage();
        setupAnswerInput();
        questionViewContainer.addView(questionView);
        setupSymbolsPanel();

        // These lookups have to come before updateHeader and updateTimerVisibility, which use
        // questionHeaderView and resetTimer, which uses timerView.
        popupView = rootView.findViewById(ViewIds.popup_view);
        submitButton = rootView.findViewById(ViewIds.question_submit_button);
        doneButton = rootView.findViewById(ViewIds.question_done_button);
        hintsButton = rootView.findViewById(ViewIds.hints_explanations_button);
        hintsButtonPaddingLeft = hintsButton.getPaddingLeft();
        reviewActionsButton = rootView.findViewById(ViewIds.review_actions_button);
        showAnswerButton = rootView.findViewById(ViewIds.show_answer_button);
        reviewBackgroundView = rootView.findViewById(ViewIds.grey_background_review_action_button);
        hintExplanationView = rootView.findViewById(ViewIds.hints_explanation_view);
        reviewCloseButton = rootView.findViewById(ViewIds.review_actions_button_close);
        reviewActionButtons = rootView.findViewById(ViewIds.review_action_buttons);
        submittedAnswerButton = rootView.findViewById(ViewIds.submitted_answer_review_button);
        correctAnswerButton = rootView.findViewById(ViewIds.correct_answer_review_button);
        reviewCloseView = rootView.findViewById(ViewIds.review_close_button_view);
        fullScreenImageView = rootView.findViewById(ViewIds.question_full_screen_image_view);
        fragmentContainer = rootView.findViewById(ViewIds.student_modern_questions_v2_fragment_container);
        textFormatToolBar = rootView.findViewById(ViewIds.text_format_tool_bar);
        questionHeaderView = rootView.findViewById(ViewIds.question_header);
        timerView = rootView.findViewById(ViewIds.timer_progressbar);
        toolbar = rootView.findViewById(ViewIds.toolbar);
        longTextLinkView = rootView.findViewById(ViewIds.question_long_text_link);
        buttonBar = rootView.findViewById(ViewIds.button_bar);

        updateHeader();
        updateTimerVisibility();

        reviewBackgroundView.setOnClickListener(this::onInputBackgroundClick);
        reviewCloseButton.setOnClickListener(this::onReviewCloseClick);
        reviewActionsButton.setOnClickListener(this::onReviewActionsClick);
        showAnswerButton.setOnClickListener(this::onShowAnswerClick);
        submittedAnswerButton.setOnClickListener(this::onSubmittedAnswerClick);
        correctAnswerButton.setOnClickListener(this::onCorrectAnswerClick);
        submitButton.setOnClickListener(this::onSubmitClick);
        doneButton.setOnClickListener(this::onDoneClick);
        hintsButton.setOnClickListener(this::onHintClick);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // The raw AnswerHolder may wrap null; the presenter decides what, if anything, to restore
        // from it.
        AnswerHolder answerHolder = new AnswerHolder<>(answer);
        presenter.setAnswers(answerHolder);
        updateLongTextLink();
        // The Compose view observes messageState, so long-text link taps pushed into it are shown
        // by this screen.
        StudentQuestionScreenKt.showStudentQuestionScreen((ComposeView) rootView.findViewById(ViewIds.compose_view), messageState);
        return rootView;
    }

    /**
     * Returns true only when a presenter has been set and it reports a selected answer. Before
     * setPresenter it always returns false.
     */
    @Override
    public final boolean onBackPressed() {
        return presenter != null && presenter.isAnswerSelected();
    }

    @Override
    public void showSuccessPopup(String message) {
        popupView.show(QuestionPopupType.SUCCESS, message);
    }

    @Override
    public void showNetworkError() {
        // The pattern yields an abbreviated month, the day, the 12-hour time and an AM/PM marker,
        // taken from the device's default zone; the result fills the snackbar's string template.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMM d 'at' h:mm a");
        String result = ZonedDateTime.now().format(formatter);

        // Any earlier snackbar is dismissed first, so at most one indefinite network snackbar is
        // on screen at a time.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // An indefinite snackbar stays until dismissSnackbar or the next network error removes it.
        // Its Details action opens the no-network dialog.
        snackbar = Snackbar.make(rootView, getResources().getString(StringIds.network_fail_snackbar_text, result),
                                           Snackbar.LENGTH_INDEFINITE).setAction("Details", this::showNoNetworkDialog);

        snackbar.show();
    }

    /**
     * Each click handler is bound in onCreateView, forwards to one presenter method and ignores
     * the view it receives.
     */
    private void onReviewCloseClick(View v) {
        presenter.showResults();
    }

    private void onReviewActionsClick(View v) {
        presenter.showSubmitted();
    }

    private void onShowAnswerClick(View v) {
        presenter.hideLoading();
    }

    private void onSubmittedAnswerClick(View v) {
        presenter.refresh();
    }

    private void onCorrectAnswerClick(View v) {
        presenter.showQuestionDetails();
    }

    private void onSubmitClick(View v) {
        presenter.onBackPressed();
    }

    private void onDoneClick(View v) {
        presenter.onBackPressed();
    }

    private void onHintClick(View v) {
        presenter.onSubmitted();
    }

    private void onNavigationClick(View v) {
        presenter.clearAnswer();
    }

    /**
     * A tap on the grey review background calls the same presenter method as the review close
     * button.
     */
    private void onInputBackgroundClick(View v) {
        presenter.showResults();
    }

    /**
     * Runs through postDelayed from onKeyboardShown while the symbols panel is marked open.
     */
    private void collapseSlidingPanel() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Acts as the source of the delayed Single and hides the keyboard on the scheduler from
     * SchedulerProvider. anchorSlidingPanel ignores the returned string, and the throws clause
     * matches the Callable shape.
     */
    private String prepareAnswerText() throws Exception {
        hideKeyboard();
        return "";
    }

    /**
     * An anchor point of 0.5 is a fraction, so the ANCHORED state raises the panel to half the
     * height of the sliding layout. The null check covers the plain layout.
     */
    private void anchorSlidingPanel(String text) throws Exception {
        if (slidingPanel != null) {
            slidingPanel.setAnchorPoint(.5f);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        }
    }

    /**
     * Error consumer for the anchoring chain. It reports under the FormattingSymbolPanel subject
     * with no extra data and leaves the UI unchanged.
     */
    private void onSymbolsPanelError(Throwable e) throws Exception {
        logger.reportError("formatting_symbol_panel view fail",
                           Subject.FormattingSymbolPanel,
                           null,
                           e);
    }

    /**
     * Flips the pressed button's selected state; only the SYMBOLS style acts on it. The presenter
     * gets the style title with the new state. A deselect returns before the panel code, so
     * closing happens through a drag or the close button.
     */
    private void onFormattingStyleClick(TextFormattingStyle style, View buttonView) {
        boolean oldValue = buttonView.isSelected();
        buttonView.setSelected(!oldValue);
        if (style == TextFormattingStyle.SYMBOLS) {
            presenter.setAnswerText(getString(style.getTitle()), buttonView.isSelected());

            if (!buttonView.isSelected()) {
                return;
            }

            // The flag is set before the asynchronous chain starts, so a keyboard-shown callback
            // that arrives meanwhile already knows the panel is meant to be open.
            symbolsPanelOpen = true;
            // hide the keyboard first, then anchor the symbols panel after a short delay
            Single.fromCallable(this::prepareAnswerText)
                    .subscribeOn(SchedulerProvider.scheduler())
                    .delay(300L, TimeUnit.MILLISECONDS, SchedulerProvider.scheduler())
                    .subscribe(this::anchorSlidingPanel, this::onSymbolsPanelError);
        }
    }

    /**
     * Uses the question's long-text description as the link and publishes it to the Compose screen
     * through messageState.
     */
    private void onLongTextLinkClick(String linkUrl, View v) {
        messageState.setValue(new LongTextEvent(null, linkUrl));
    }

    /**
     * Opened by the snackbar's Details action. It builds a simple dialog on the host activity with
     * a title, a message and an OK button.
     */
    private void showNoNetworkDialog(View v) {
        new MaterialDialog.Builder(getActivity())
                .title(StringIds.no_network_connection)
                .content(StringIds.no_network_connection_message)
                .positiveText(StringIds.action_okay)
                .build()
                .show();
    }

    /**
     * Close listener of the full-screen image overlay; it tells screen-reader users that the image
     * has closed.
     */
    private void announceImageClosed() {
        rootView.announceForAccessibility(getResources().getString(StringIds.image_closed));
    }

    /**
     * Posted after 500 ms from setQuestionDetailsVisible while the symbols panel is marked open.
     */
    private void collapseSymbolsPanel() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    private void loadImage(HttpUrl url, String altText) {
        // Loads the URL's URI string with a 10,000 ms timeout and keeps the returned target in
        // imageTarget. Each call, including a retry, replaces the earlier target.
        imageTarget =
                Glide.with(this)
                        .load(url.uri().toString())
                        .apply(new RequestOptions().timeout(10000))
                        .into(new CustomTarget<Drawable>() {

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            // On failure the alt text is still set, and the placeholder is shown;
                            // loadQuestionImage wired its retry button to load again.
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                questionView.getImageView().setContentDescription(altText);
                                questionView.showImagePlaceholder();
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Animatable drawables such as animated GIFs do not play until
                                // started.
                                if (resource instanceof Animatable) {
                                    ((Animatable) resource).start();
                                }
                                questionView.setImageDrawable(resource);
                                questionView.getImageView().setContentDescription(altText);
                                // The full-screen click listener is attached only after a
                                // successful load, so a failed image cannot be opened.
                                questionView.setImageClickListener(() -> showImage(url, altText));
                                AccessibilityUtils.setAccessibilityLabel(questionView.getImageView(),
                                                                         getString(StringIds.show_full_screen),
                                                                         getString(StringIds.image));
                            }

                            private void showImage(HttpUrl url,
                                                   String altText) {
                                // With a Wi-Fi or mobile connection, an attached activity and a
                                // URL, the image opens in ImageViewActivity. In every other case
                                // it falls through to the in-fragment full-screen overlay.
                                if (networkState.isWifiConnected() || networkState.isMobileConnected()) {
                                    if (getActivity() != null && url != null) {
                                        Intent intent = ImageViewActivity.createIntent(getActivity(), url, altText);
                                        startActivity(intent);
                                        return;
                                    }

                                }
                                // fallback to full screen image view, if unable to show image view in other activity
                                showFullScreenImage(questionView.getImageView(), url.uri().toString(), altText);

                            }
                        });
    }

    /**
     * The tooltip comes from the style's title, and the click handler captures the style, so one
     * handler serves any formatting button.
     */
    private void setupSymbolButton(ImageView button, TextFormattingStyle style) {
        TooltipCompat.setTooltipText(button, getString(style.getTitle()));
        button.setOnClickListener((buttonView) -> onFormattingStyleClick(style, buttonView));
    }

    private void updateReviewButton(MaterialButton button, Integer resId, String contentDescription, boolean enabled) {

        // A null resource id removes the icon. The label is used as the text, and a false enabled
        // flag greys the button out.
        if (resId != null) {
            button.setIconResource(resId);
        } else {
            button.setIcon(null);
        }
        button.setText(contentDescription);
        button.setEnabled(enabled);
    }

    /**
     * Every tab is cleared before the chosen one is selected, so exactly one of the three tabs
     * ends up selected.
     */
    private void selectSymbolTab(TextView selectedTab) {
        mathSymbolsView.setSelected(false);
        greekSymbolsView.setSelected(false);
        miscSymbolsView.setSelected(false);
        selectedTab.setSelected(true);
    }

    protected void setupBodyContent() {
        Context context = getContext();
        // Uses the theme's on-background colour and the body text size, the same values used for
        // hints and explanations, so all rendered text matches.
        int foregroundColor = ThemeAttributeResolver.resolveThemeAttribute(requireContext(),
                                                               ThemeAttrs.colorOnBackground);
        int textSize = getResources().getDimensionPixelSize(DimenIds.question_body_text_size);
        String bodyText = question.getQuestionDetails().getBody();
        View contentView = contentRenderer.createStyledView(context,
                                                            bodyText,
                                                            foregroundColor,
                                                            textSize);
        // Makes the rendered body reachable by touch focus and by screen readers; the same call is
        // repeated after the description is set.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        ViewCompat.setScreenReaderFocusable(contentView, true);
        // Math markup is stripped from the description, so screen readers read the text instead of
        // the HTML.
        contentView.setContentDescription(MathHtmlStripper.stripMathCodeHtml(bodyText));
        ViewCompat.setScreenReaderFocusable(contentView, true);
        questionView.setBodyContent(contentView);
        questionView.showBody();
    }

    /**
     * Subclass hook. It runs after questionView exists and before the body, image and answer input
     * are set up.
     */
    protected void onSetupViews() {
        // implement in children classes
    }

    protected void setupAnswerInput() {
        questionView.bindQuestion(question, false, 2 , contentRenderer);
    }


    private void updateLongTextLink() {
        // The link view exists only in some layouts. It is shown only when the description is
        // non-null and non-empty, and that description string is what gets passed on as the link.
        if (longTextLinkView != null) {
            String linkUrl = question.getQuestionDetails().getLongTextDescription();
            if (linkUrl != null && !linkUrl.isEmpty()) {
                longTextLinkView.setVisibility(View.VISIBLE);
                longTextLinkView.setOnClickListener((v) -> onLongTextLinkClick(linkUrl, v));
            } else {
                longTextLinkView.setVisibility(View.GONE);
            }
        }
    }

    protected void loadQuestionImage() {
        QuestionImage image = question.getQuestionDetails().getImage();
        // Without an image, the image area keeps its default state and no load starts.
        if (image != null) {
            // The placeholder is hidden and the image area shown before loading begins; a failed
            // load brings the placeholder back.
            questionView.hideImagePlaceholder();
            questionView.showImage();

            HttpUrl url = image.getUrl();
            String altText = image.getAltText();
            // Falls back to a generic image description when the alt text is empty, so the image
            // always has an accessible label.
            if (altText.isEmpty()) {
                altText = getString(StringIds.nondescript_image);
            }

            // The lambda needs an effectively final copy, because altText may be reassigned just
            // above.
            final String finalAltText = altText;
            questionView.setRetryButtonClickListener(() -> retryImageLoad(url, finalAltText));

            loadImage(url, altText);
        }
    }

    /**
     * Shows the header timer only when the question is timed and the item is PRESENTED or PAUSED.
     * It never hides the timer, so a timed HOMEWORK item leaves the header as it was.
     */
    public void updateTimerVisibility() {
        boolean isTimed = question.getAnswerOptions().isTimed();
        boolean isLive = metaItem.getStatus() == ModuleItemStatus.PRESENTED
                || metaItem.getStatus() == ModuleItemStatus.PAUSED;
        if (isTimed && isLive) {
            questionHeaderView.showTimer();
        }
    }

    private void showFullScreenImage(ImageView imageView,
                                     String url,
                                     String altText) {
        // Opens the image over fragmentContainer, starting from the inline image view. The close
        // listener announces the close, and the open is announced right after.
        fullScreenImageView.openImage(imageView, url, fragmentContainer, altText);
        fullScreenImageView.setOnCloseListener(this::announceImageClosed);

        rootView.announceForAccessibility(getResources().getString(StringIds.image_opened_fullscreen));
    }

    private void retryImageLoad(HttpUrl url,
                                String altText) {
        loadImage(url, altText);
    }

    /**
     * Builds the drawer content for the sliding layout only: a five-column grid of symbols with
     * the math tab preselected. Tab clicks replace the adapter's items, and symbol clicks insert
     * into questionView.
     */
    private void setupSymbolsPanel() {
        if (!hasSymbolsPanel) {
            return;
        }

        View view = getLayoutInflater().inflate(LayoutIds.question_input_symbols_view, null);
        draggableView = view.findViewById(ViewIds.draggableView);
        closeSlidingPanelButton = view.findViewById(ViewIds.close_sliding_panel);
        mathSymbolsView = view.findViewById(ViewIds.math_symbols);
        greekSymbolsView = view.findViewById(ViewIds.greek_symbols);
        miscSymbolsView = view.findViewById(ViewIds.misc_symbols);

        SymbolsAdapter.OnSymbolClickListener listener = this::insertSymbol;
        SymbolsAdapter adapter = new SymbolsAdapter(getContext());
        adapter.setItems(SymbolsAdapter.SymbolSet.mathSymbols());
        adapter.setSymbolClickListener(listener);

        RecyclerView gridView = view.findViewById(ViewIds.symbolsGridView);

        gridView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        gridView.setAdapter(adapter);
        selectSymbolTab(mathSymbolsView);
        mathSymbolsView.setOnClickListener((v) -> selectMathSymbols(adapter, v));
        greekSymbolsView.setOnClickListener((v) -> selectGreekSymbols(adapter, v));
        miscSymbolsView.setOnClickListener((v) -> selectMiscSymbols(adapter, v));
        closeSlidingPanelButton.setOnClickListener((v) -> closeSymbolsPanel(v));

        // init sliding panel
        slidingPanel.setDragView(draggableView);
        // With a panel height of 0 and the HIDDEN state set at the end, nothing of the drawer
        // shows until onFormattingStyleClick anchors it.
        slidingPanel.setPanelHeight(0);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel,
                                     float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel,
                                            SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {


                // When the panel is fully EXPANDED the grid collapses to zero height. In every
                // other state it is 220 dp tall.
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    layoutParams.height = 0;
                    gridView.setLayoutParams(layoutParams);
                } else {
                    layoutParams.height = DisplayUtils.dpToPixels(getContext(), 220);
                    gridView.setLayoutParams(layoutParams);
                }


                // When ANCHORED, the question panel is shrunk to fit above the grid and drag
                // handle. For example, a 1800 px layout with a 660 px grid and a 60 px handle
                // gives 1080 px. In other states it fills its parent again.
                if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    ViewGroup.LayoutParams containerParams = questionPanel.getLayoutParams();
                    containerParams.height =
                            slidingPanel.getHeight() - (gridView.getHeight() + draggableView.getHeight());
                    questionPanel.setLayoutParams(containerParams);
                } else {
                    questionPanel.setLayoutParams(new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                         ViewGroup.LayoutParams.MATCH_PARENT));
                }

                // Only a drag that ends HIDDEN or COLLAPSED counts as the user closing the panel.
                // The keyboard comes back, and performClick deselects the symbols toggle through
                // onFormattingStyleClick, which informs the presenter and returns early.
                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && (
                            newState == SlidingUpPanelLayout.PanelState.HIDDEN ||
                                    newState == SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    showKeyboard();
                    symbolsButton.performClick();
                    symbolsPanelOpen = false;
                }
            }
        });

        // Clearing the drawer first means a repeated setup replaces the content instead of
        // stacking a second copy.
        symbolsDrawer.removeAllViews();
        symbolsDrawer.addView(view);
        symbolsDrawer.setVisibility(View.VISIBLE);

        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

    }

    /**
     * Runs on every setQuestionDetailsVisible call, and only in the sliding layout. Bold and
     * italics are offered only for LONG_ANSWER and hidden otherwise. Subscript, superscript and
     * symbols are always set up, and each icon is handed to questionView by index.
     */
    private void setupTextFormatButtons() {
        if (!hasSymbolsPanel) {
            return;
        }

        ImageView boldButton = rootView.findViewById(ViewIds.bold_button);
        ImageView italicsButton = rootView.findViewById(ViewIds.italics_button);

        if (question.getType() == QuestionType.LONG_ANSWER) {
            TooltipCompat.setTooltipText(boldButton, getString(TextFormattingStyle.BOLD.getTitle()));
            questionView.setIcon(0, boldButton);

            TooltipCompat.setTooltipText(italicsButton, getString(TextFormattingStyle.ITALICS.getTitle()));
            questionView.setIcon(1, italicsButton);
        } else {
            boldButton.setVisibility(View.GONE);
            italicsButton.setVisibility(View.GONE);
        }

        ImageView subscriptButton = rootView.findViewById(ViewIds.subscript_button);
        TooltipCompat.setTooltipText(subscriptButton, getString(TextFormattingStyle.SUBSCRIPT.getTitle()));
        questionView.setIcon(2, subscriptButton);

        ImageView superscriptButton = rootView.findViewById(ViewIds.superscript_button);
        TooltipCompat.setTooltipText(superscriptButton, getString(TextFormattingStyle.SUPERSCRIPT.getTitle()));
        questionView.setIcon(3, superscriptButton);

        // The symbols button is kept in a field because the panel's state listener clicks it to
        // toggle itself off after a drag closes the panel.
        symbolsButton = rootView.findViewById(ViewIds.symbols_button);
        AccessibilityUtils.setAccessibilityLabel(symbolsButton, "Open Symbols Panel", "Button");
        setupSymbolButton(symbolsButton, TextFormattingStyle.SYMBOLS);
    }

    private void insertSymbol(String text) {
        questionView.insertSymbol(text);
    }

    private void selectMathSymbols(SymbolsAdapter adapter, View v) {
        selectSymbolTab(mathSymbolsView);
        adapter.setItems(SymbolsAdapter.SymbolSet.mathSymbols());
    }

    private void selectGreekSymbols(SymbolsAdapter adapter, View v) {
        selectSymbolTab(greekSymbolsView);
        adapter.setItems(SymbolsAdapter.SymbolSet.greekLetters());
    }

    private void selectMiscSymbols(SymbolsAdapter adapter, View v) {
        selectSymbolTab(miscSymbolsView);
        adapter.setItems(SymbolsAdapter.SymbolSet.specialSymbols());
    }

    /**
     * Only collapses the panel. The state listener resets symbolsPanelOpen only when the previous
     * state was DRAGGING.
     */
    private void closeSymbolsPanel(View v) {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    private void showKeyboard() {
        Context context = getContext();
        // Does nothing when the fragment is detached or before onCreateView has built
        // questionView.
        if (context == null || questionView == null) {
            return;
        }

        KeyboardUtils.forceShowKeyboard(context, questionView);
    }

    @Override
    protected void onKeyboardShown() {
        // The formatting toolbar follows the keyboard. If the symbols panel is marked open, it is
        // collapsed 500 ms later.
        textFormatToolBar.setVisibility(View.VISIBLE);
        if (symbolsPanelOpen) {
            slidingPanel.postDelayed(this::collapseSlidingPanel, 500L);
        }
    }

    @Override
    protected void onKeyboardHidden() {
        textFormatToolBar.setVisibility(View.GONE);
    }

    @Override
    public void hideReviewActions() {
        reviewActionsButton.setVisibility(View.GONE);
    }

    @Override
    public final void refresh() {
        questionView.refresh();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        questionView.setReadOnly(readOnly);
    }

    /**
     * The old selection is cleared before the new answer is applied, so nothing from the previous
     * answer stays selected.
     */
    @Override
    public final void setAnswer(A answer) {
        questionView.resetSelection();
        questionView.setAnswer(answer);
    }

    @Override
    public final void setSelectedAnswer(A answer) {
        questionView.setSelectedAnswer(answer);
    }

    @Override
    public final A getAnswer() {
        return questionView.getAnswer();
    }

    @Override
    public final void setAnswerChangedListener(AnswerChangeListener<A> listener) {
        questionView.setAnswerChangedListener(listener);
    }

    @Override
    public final void setAnswerResponse(AnswerResponse<A> response) {
        questionView.showFeedback(response);
    }

    @Override
    public final void setAnswerFeedback(AnswerResponse<A> response) {
        questionView.setAnswerFeedback(response);
    }

    @Override
    public void restoreAnswer(A answer, boolean isInputEnabled) {
        questionView.restoreAnswer(answer, isInputEnabled);
    }

    @Override
    public final void setAnswerSubmissionEnabled(boolean enabled) {
        questionView.setAnswerSubmissionEnabled(enabled);
    }

    /**
     * Must be called before onCreateView and onStart, which call the presenter without a null
     * check; only onBackPressed checks it.
     */
    @Override
    public final void setPresenter(QuestionViewCallbacks<Q, A, B, D> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setAttemptsLeft(Integer attemptsLeft) {
        questionHeaderView.setAttemptsLeft(attemptsLeft);
    }

    @Override
    public final void setSubmissionStatus(CharSequence time) {
        questionHeaderView.setSubmissionStatus(time);
    }

    @Override
    public void resetTimer() {
        // Resetting hides the progress bar, while pauseTimer keeps it visible.
        questionHeaderView.resetTimer();
        timerView.hide();
    }

    @Override
    public void pauseTimer() {
        questionHeaderView.pauseTimer();
        timerView.show();
    }

    @Override
    public void stopTimer() {
        questionHeaderView.stopTimer();
        timerView.stop();
    }

    @Override
    public void onTimerOutOfTime() {
        questionHeaderView.showTimer();
        timerView.resetProgress();
    }

    @Override
    public void showTimer() {
        questionHeaderView.showTimer();
        timerView.show();
    }

    @Override
    public void startTimer(long msRemaining, long msDuration) {
        // The header counts the time left down, as onTimerTick starts it.
        questionHeaderView.startTimer(msRemaining, msDuration);
        // The bar is shown and given its first tick right away, without waiting for the next
        // onTimerTick.
        timerView.show();
        timerView.onTick(msRemaining, msDuration);
    }

    @Override
    public void setFormattingToolbarEnabled(boolean enabled) {
        textFormatToolBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setQuestionDetailsVisible(boolean visible) {
        // Format buttons are set up again each time; the calls only reassign tooltips, icons and
        // listeners, so repeating them is harmless.
        setupTextFormatButtons();

        if (visible) {
            // The keyboard listener on containerView is what triggers onKeyboardShown and
            // onKeyboardHidden. While details are hidden it is removed and the toolbar is hidden
            // directly.
            registerKeyboardListener(containerView);
        } else {
            unregisterKeyboardListener();
            textFormatToolBar.setVisibility(View.GONE);
        }

        if (symbolsPanelOpen) {
            slidingPanel.postDelayed(this::collapseSymbolsPanel, 500L);
        }
    }

    @Override
    public void showOpenPopup() {
        popupView.show(QuestionPopupType.OPEN, null);
    }

    @Override
    public void showSubmitButton() {
        // Each submit-state method sets the button's look and then reports the matching state to
        // the presenter. This one is enabled with the paper-plane icon and reports SUBMIT.
        submitButton.setIconResource(DrawableResources.ic_paper_plane);
        submitButton.setText(StringIds.submit_button_submit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setEnabled(true);
        doneButton.setVisibility(View.GONE);
        presenter.setSubmitButtonState(SubmitButtonState.SUBMIT);
    }

    @Override
    public void showSubmittingPopup() {
        popupView.show(QuestionPopupType.SUBMITTING, null);
    }

    @Override
    public void showSubmittingLongPopup() {
        popupView.show(QuestionPopupType.SUBMITTING_LONG, null);
    }

    @Override
    public void showSubmitButtonChecking() {
        // Shares its label with showCheckAnswerButton but is disabled and reports DISABLED instead
        // of SUBMIT.
        submitButton.setIcon(null);
        submitButton.setText(StringIds.question_action_button_text_check_my_answer);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        doneButton.setVisibility(View.GONE);
        presenter.setSubmitButtonState(SubmitButtonState.DISABLED);
    }

    @Override
    public void showCheckingPopup() {
        popupView.show(QuestionPopupType.CHECKING, null);
    }

    @Override
    public void showPartiallyCorrectPopup() {
        popupView.show(QuestionPopupType.PARTIALLY_CORRECT,
                       getResources().getString(StringIds.question_popup_submissions_success_incorrect_secondary));
    }

    @Override
    public void showCorrectPopup() {
        popupView.show(QuestionPopupType.CORRECT,
                       getResources().getString(StringIds.question_popup_submissions_success_correct_secondary));
    }

    @Override
    public void showIncorrectPopup(String message) {
        popupView.show(QuestionPopupType.INCORRECT, message);
    }

    @Override
    public void showClosedPopup() {
        popupView.show(QuestionPopupType.CLOSED, null);
    }

    @Override
    public void showFailedPopup() {
        popupView.show(QuestionPopupType.FAILED, null);
    }

    @Override
    public void showResubmittingPopup() {
        popupView.show(QuestionPopupType.RESUBMITTING, null);
    }

    @Override
    public void showSubmittedFeedback(CorrectnessType correctnessType) {
        questionHeaderView.setSubmittedAnswerFeedback(correctnessType);
    }

    @Override
    public void showReviewActions() {
        reviewActionsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePills(boolean showSubmitted,
                            boolean correctAnswerVisible,
                            boolean hasCorrectAnswer) {
        questionView.updatePills(showSubmitted, correctAnswerVisible, hasCorrectAnswer);
    }

    @Override
    public void hideSubmitControls() {
        submitButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
    }

    @Override
    public void showReviewButtons(boolean correctAnswerShown,
                                  boolean hasSubmittedAnswer,
                                  boolean submittedAnswerShown) {
        // Each review button has three looks. With nothing to show it is disabled with a "no"
        // icon. Otherwise it is enabled and labelled to hide or to show, depending on the current
        // flag. For example, a submitted answer that is not shown gives an enabled button with the
        // hidden icon and the show-submitted text.
        reviewCloseButton.setVisibility(View.VISIBLE);

        // setup submitted answer button
        if (hasSubmittedAnswer) {
            if (submittedAnswerShown) {
                submittedAnswerButton.setContentDescription(getString(StringIds.hide_submitted_answer));
                updateReviewButton(submittedAnswerButton,
                                   DrawableResources.ic_submitted_answer_shown,
                                   getResources().getString(StringIds.hide_submitted_answer),
                                   true);
            } else {
                submittedAnswerButton.setContentDescription(getString(StringIds.show_submitted_answer));
                updateReviewButton(submittedAnswerButton,
                                   DrawableResources.ic_submitted_answer_hidden,
                                   getResources().getString(StringIds.show_submitted_answer),
                                   true);
            }
        } else {
            submittedAnswerButton.setContentDescription(null);
            updateReviewButton(submittedAnswerButton,
                               DrawableResources.ic_no_submitted_answer,
                               getResources().getString(StringIds.no_submitted_answer),
                               false);
        }
        submittedAnswerButton.setVisibility(View.VISIBLE);

        // setup correct answer button
        if (question.getAnswerOptions().hasCorrectAnswer()) {
            if (correctAnswerShown) {
                correctAnswerButton.setContentDescription(getString(StringIds.hide_correct_answer));
                updateReviewButton(correctAnswerButton,
                                   DrawableResources.ic_correct_answer_shown,
                                   getResources().getString(StringIds.hide_correct_answer),
                                   true);
            } else {
                correctAnswerButton.setContentDescription(getString(StringIds.show_correct_answer));
                updateReviewButton(correctAnswerButton,
                                   DrawableResources.ic_correct_answer_hidden,
                                   getResources().getString(StringIds.show_correct_answer),
                                   true);
            }
        } else {
            correctAnswerButton.setContentDescription(null);
            updateReviewButton(correctAnswerButton,
                               DrawableResources.ic_no_correct_answer,
                               getResources().getString(StringIds.no_correct_answer),
                               false);
        }
        correctAnswerButton.setVisibility(View.VISIBLE);

        reviewActionButtons.setVisibility(View.VISIBLE);
        reviewBackgroundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReviewButtons() {
        reviewCloseButton.setVisibility(View.GONE);
        reviewActionButtons.setVisibility(View.GONE);
        reviewBackgroundView.setVisibility(View.GONE);
    }

    @Override
    public void setButtonBarVisible(boolean visible) {
        buttonBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShowAnswerVisible(boolean visible) {
        showAnswerButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCorrectAnswerVisible(boolean visible) {
        questionView.setCorrectAnswerShown(visible);
        if (visible) {
            showAnswerButton.setContentDescription(getString(StringIds.show_correct_answer));
            showAnswerButton.setIconResource(DrawableResources.ic_correct_answer_shown);
        } else {
            showAnswerButton.setContentDescription(getString(StringIds.hide_correct_answer));
            showAnswerButton.setIconResource(DrawableResources.ic_correct_answer_hidden);
        }
    }

    @Override
    public void setReviewButtonsLifted(boolean isLifted) {
        // Skipped while detached. The cast assumes the buttons sit directly in a
        // CoordinatorLayout.
        if (getActivity() == null) {
            return;
        }

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) reviewActionButtons.getLayoutParams();
        // Lifted buttons sit at the bottom centre, and reviewCloseView stays INVISIBLE so it still
        // takes space. Otherwise they move to the bottom end, and the close view is GONE so it
        // frees its space.
        if (isLifted) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            reviewActionButtons.setLayoutParams(layoutParams);
            reviewCloseView.setVisibility(View.INVISIBLE);
        } else {
            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
            reviewActionButtons.setLayoutParams(layoutParams);
            reviewCloseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInputValidationMessage(String message) {
        questionView.setInputValidationMessage(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter starts before the key listener is attached. The root view is made
        // focusable and takes focus so it receives the back key.
        presenter.start();
        View view = getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(keyListener);
        }
    }

    @Override
    public void onDestroyView() {
        // The image request is cleared first, then the presenter is notified, and super runs last
        // while the views still exist.
        Glide.with(this).clear(imageTarget);
        presenter.showLoading();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();

        View view = getView();
        if (view != null) {
            // Removing the listener stops back-key handling while the fragment is stopped; onStart
            // attaches it again.
            view.setOnKeyListener(null);
        }
    }

    /**
     * A back key release reaching the root view goes to the full-screen image. It is consumed
     * exactly when animateClose returns true.
     */
    private final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v,
                             int keyCode,
                             KeyEvent event) {

            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                    && fullScreenImageView.animateClose();
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreateView reads, so the selected answer survives
        // recreation.
        outState.putParcelable("question_answer_key", questionView.getSelectedAnswer());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setFocusChangedListener(FocusChangedListener focusChangedListener) {
        questionView.setEditTextFocusChangeListener(focusChangedListener);
    }

    @Override
    public void showExplanationButton() {
        // The hints button is reused: it shows a green explanation icon or a red hint icon, with a
        // matching content description.
        hintsButton.setContentDescription("Explanation");
        hintsButton.setIconResource(DrawableResources.ic_explanation_green);
        hintsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHintIcon() {
        hintsButton.setContentDescription("Hint");
        hintsButton.setIconResource(DrawableResources.ic_hint_red);
        hintsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshIcon() {
        questionHeaderView.refreshIcon();
    }

    @Override
    public void hideHintButton() {
        hintsButton.setVisibility(View.GONE);
    }

    @Override
    public void tintHeaderIcon() {
        questionHeaderView.tintIcon();
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        questionView.setInputEnabled(enabled);
    }

    @Override
    public void showDoneButton() {
        // Swaps the submit button for the done button and reports DONE.
        submitButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.VISIBLE);
        presenter.setSubmitButtonState(SubmitButtonState.DONE);
    }

    @Override
    public void showResubmitButton() {
        // Same look as showSubmitButton except for the resubmit label; it reports RESUBMIT.
        submitButton.setIconResource(DrawableResources.ic_paper_plane);
        submitButton.setText(StringIds.submit_button_resubmit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setEnabled(true);
        doneButton.setVisibility(View.GONE);
        presenter.setSubmitButtonState(SubmitButtonState.RESUBMIT);
    }

    @Override
    public void setCheckAnswerButtonVisible(boolean visible) {
        submitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A message (the attempts left) is shown in the success popup; null shows nothing.
     */
    @Override
    public void setAttemptsMessage(String message) {
        if (message != null) {
            popupView.show(QuestionPopupType.SUCCESS, message);
        }
    }

    @Override
    public void showSubmissionSuccess() {
        popupView.show(QuestionPopupType.SUCCESS, null);
    }

    @Override
    public void showSubmitButtonDisabled() {
        // Looks like the normal submit button but is disabled, and it reports DISABLED.
        submitButton.setIconResource(DrawableResources.ic_paper_plane);
        submitButton.setText(StringIds.submit_button_submit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        doneButton.setVisibility(View.GONE);
        presenter.setSubmitButtonState(SubmitButtonState.DISABLED);
    }

    protected void updateHeader() {
        // Initialize header views
        questionHeaderView.setTitle(question.getQuestionDetails().getTitle());

        // Only HOMEWORK and REVIEW items with a date show a due line. For any other status, or a
        // null date, the due date and attempts are cleared and the timer state is left untouched.
        ZonedDateTime dateTime = metaItem.getLocalDateTime();
        boolean isDeadlineItem = metaItem.getStatus() == ModuleItemStatus.HOMEWORK ||
                                     metaItem.getStatus() == ModuleItemStatus.REVIEW;

        if (!isDeadlineItem || dateTime == null) {
            questionHeaderView.setDueDate(null);
            questionHeaderView.setAttemptsLeft(null);
            return;
        }

        // Deadline items reset the timer, which also hides the progress bar.
        resetTimer();

        int dueDateColor = ThemeAttributeResolver.resolveThemeAttribute(requireContext(), ColorAttrs.colorNegative);

        ZoneId zoneId = null;
        try {
            zoneId = ZoneId.systemDefault();

            ZonedDateTime now = timeProvider.nowIn(zoneId);
            Duration timeUntilDue = Duration.between(now, dateTime);

            // toDays truncates toward zero, so a homework due in 3 days 20 hours counts as 3 and
            // turns red. A past due date is negative and also turns red; 8 days ahead does not.
            if (metaItem.getStatus() == ModuleItemStatus.HOMEWORK && timeUntilDue.toDays() <= 7) {
                questionHeaderView.setDueDateColor(dueDateColor);
            }
        } catch (Exception e) {
            // A failure in the zone or time lookup is recorded with the date and zone, and the
            // header still gets the formatted due date below.
            FirebaseCrashlytics.getInstance().recordException(new Exception(
                    "ZonedDateTime Null pointer exception - dateTime: " +
                            dateTime +
                            " zoneId: " +
                            zoneId, e));
        }

        String dueDate = dateTime.format(DateTimeFormatter.ofPattern(getResources().getString(StringIds.due_date_format)));


        // The formatted date is appended to a "due on" prefix for homework or an "ends on" prefix
        // for review.
        if (metaItem.getStatus() == ModuleItemStatus.HOMEWORK) {
            questionHeaderView.setDueDate(getResources().getString(StringIds.due_on) + dueDate);
        } else if (metaItem.getStatus() == ModuleItemStatus.REVIEW) {
            questionHeaderView.setDueDate(getResources().getString(StringIds.ends_on) + dueDate);
        }
    }

    @Override
    public void onTimerTick(long questionId,
                            long timeSpent) {
        // Both timer displays receive the same two values on each tick.
        questionHeaderView.startTimer(questionId, timeSpent);
        timerView.start(questionId, timeSpent);
    }

    @Override
    public void onTimeAdded(long questionId,
                            long secondsToAdd,
                            int numTimesExtended) {
        questionHeaderView.onTimeAdded(questionId,
                                       secondsToAdd,
                                       numTimesExtended);
        timerView.addTime(questionId,
                          secondsToAdd,
                          numTimesExtended);
    }

    @Override
    public void updateHint(Question question) {
        // Rendered in the same style as the body. A null hint leaves hintExplanationView
        // unchanged; the parameter shadows the question field.
        if (question.getAnswerOptions().getHintText() != null) {
            int textColor = ThemeAttributeResolver.resolveThemeAttribute(requireContext(),
                                                             ThemeAttrs.colorOnBackground);
            int textSize = getResources().getDimensionPixelSize(DimenIds.question_body_text_size);
            View view = contentRenderer.createStyledView(getContext(),
                                                         question.getAnswerOptions().getHintText(),
                                                         textColor,
                                                         textSize);
            hintExplanationView.showHint(view);
        }
    }

    @Override
    public void updateExplanation(Question question) {
        // Same rendering as updateHint, but for the explanation text; a null text shows nothing.
        if (question.getAnswerOptions().getExplanationText() != null) {
            int textColor = ThemeAttributeResolver.resolveThemeAttribute(requireContext(),
                                                             ThemeAttrs.colorOnBackground);
            int textSize = getResources().getDimensionPixelSize(DimenIds.question_body_text_size);
            View view = contentRenderer.createStyledView(getContext(),
                                                         question.getAnswerOptions()
                                                                 .getExplanationText(),
                                                         textColor,
                                                         textSize);
            hintExplanationView.showExplanation(view);
        }
    }

    @Override
    public void resetAnswer() {
        questionView.resetAnswer();
    }

    @Override
    public void showCheckAnswerButton() {
        // Enabled and without an icon; reports SUBMIT, unlike the disabled checking state.
        submitButton.setIcon(null);
        submitButton.setText(StringIds.question_action_button_text_check_my_answer);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setEnabled(true);
        doneButton.setVisibility(View.GONE);
        presenter.setSubmitButtonState(SubmitButtonState.SUBMIT);
    }

    @Override
    public void closeHintExplanation() {
        hintExplanationView.close();
    }

    @Override
    public final void hideKeyboard() {
        Context context = getContext();
        // Does nothing when detached or before questionView exists.
        if (context == null || questionView == null) {
            return;
        }

        KeyboardUtils.hideKeyboardFromView(context, questionView);
    }

    @Override
    public void onNavigate() {
        // The keyboard is hidden before the dismissal request goes to the parent fragment.
        hideKeyboard();
        Fragment parent = getParentFragment();
        if (parent == null) {
            return;
        }

        String actualType = parent.getClass().getSimpleName();
        String expectedType = NavigationListener.class.getSimpleName();
        // A parent that does not implement NavigationListener is recorded as a ClassCastException
        // naming both types, and navigation then stops without a crash.
        if (!(parent instanceof NavigationListener)) {
            ClassCastException e =
                    new ClassCastException(String.format("expected type: %s, actual type: %s",
                            expectedType,
                            actualType));
            FirebaseCrashlytics.getInstance().recordException(e);
            return;
        }

        NavigationListener listener = (NavigationListener) parent;
        listener.onDismissRequested();
    }

    @Override
    public void dismissSnackbar() {
        // Does nothing when no network snackbar has been shown.
        if (snackbar == null) {
            return;
        }

        snackbar.dismiss();
    }

    /**
     * Called once per onCreateView, before any setup step. The view it returns receives all
     * answer, feedback and input calls from this fragment.
     */
    protected abstract QuestionViewV2<Q, A> createQuestionView(Context context);
}
