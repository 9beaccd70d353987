/*
 * Runs a three-step survey: an emoji rating, a free-text feedback box and a thank-you panel, shown
 * one at a time by switching the visibility of three views. Clicks go to the presenter, which
 * drives the flow by calling back into showFeedbackView, showThankyouView, hideKeyboard and
 * finishSurvey. The visible step is kept as an ordinal in currentScreen, saved in
 * onSaveInstanceState and read back in onCreateView. onAttach must finish, reading arguments,
 * running the injection and finding the parent listener, before the views can forward any click.
 */
package com.belrelor.android.app.pages.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrelor.android.app.BaseFragment;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.network.logged_in.LoggedInComponent;

import unnamed.AnimIds;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds;
import unnamed.SimpleTextWatcher;
import unnamed.SurveyModule;
import unnamed.SurveyNavigator;
import unnamed.SurveyView;
import unnamed.ViewIds;

public class PageSurveyFragment extends BaseFragment implements SurveyView, View.OnClickListener {
  private static final String EXTRA_CONTENT_ID = "extra_content_id";
  private static final String EXTRA_IS_NATIVE_PAGES = "extra_is_native_pages";
  /**
   * Bundle key for the ordinal of the visible step, so that a recreated fragment reopens on the
   * same step.
   */
  private static final String KEY_ASSIGNED_BUNDLE_FRAGMENT_STATE = "assigned_bundle_fragment_state";

  private Listener listener;

  private String contentId;
  private boolean isNativePages;
  /**
   * Ordinal of a SurveyConstants$SCREENS value; each show method sets it, so it always matches the
   * visible panel.
   */
  private int currentScreen;

  private View emojiView;
  private View feedbackView;
  private EditText feedbackResponseView;
  private Button sendFeedbackButton;
  private View thankyouView;

  /**
   * Package-private so that code in this package can set it directly, as well as through
   * setPresenter.
   */
  SurveyNavigator presenter;

  /**
   * Must be implemented by a parent fragment; finishSurvey reports completion only through it.
   */
  public interface Listener {
    void onSurveyFinished();
  }

  /**
   * Both values are stored as arguments and read back in onAttach, where contentId goes into the
   * SurveyModule.
   */
  public static PageSurveyFragment newInstance(String contentId, boolean isNativePages) {
    PageSurveyFragment fragment = new PageSurveyFragment();
    Bundle args = new Bundle(1);
    args.putString(EXTRA_CONTENT_ID, contentId);
    args.putBoolean(EXTRA_IS_NATIVE_PAGES, isNativePages);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutIds.fragment_page_survey, container, false);
    // Defaults to the emoji step. For example, if the fragment is recreated while the feedback
    // step is showing, the saved FEEDBACK_VIEW ordinal is restored here.
    int screenToShow = SurveyConstants$SCREENS.EMOJI_VIEW.ordinal();
    if (savedInstanceState != null
        && savedInstanceState.containsKey(KEY_ASSIGNED_BUNDLE_FRAGMENT_STATE)) {
      screenToShow =
          savedInstanceState.getInt(KEY_ASSIGNED_BUNDLE_FRAGMENT_STATE);
    }
    emojiView = view.findViewById(ViewIds.emoji_view);

    feedbackView = view.findViewById(ViewIds.feedback_view);
    feedbackResponseView = view.findViewById(ViewIds.feedback_response_view);

    thankyouView = view.findViewById(ViewIds.thankyou_view);
    Button closeButton = view.findViewById(ViewIds.thankyou_close_button);
    sendFeedbackButton = view.findViewById(ViewIds.send_feedback_button);

    closeButton.setOnClickListener(this);
    setButtonEnabled(closeButton, true);
    sendFeedbackButton.setOnClickListener(this);
    // Sending starts disabled; the text watcher below enables it only once the box holds some
    // non-blank text.
    setButtonEnabled(sendFeedbackButton, false);

    view.findViewById(ViewIds.rating_terrible).setOnClickListener(this);
    view.findViewById(ViewIds.rating_bad).setOnClickListener(this);
    view.findViewById(ViewIds.rating_ok).setOnClickListener(this);
    view.findViewById(ViewIds.rating_good).setOnClickListener(this);
    view.findViewById(ViewIds.rating_great).setOnClickListener(this);

    view.findViewById(ViewIds.emoji_view_close_button).setOnClickListener(this);
    view.findViewById(ViewIds.feedback_view_close_button).setOnClickListener(this);

    feedbackResponseView.addTextChangedListener(
        new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input trims to empty, so the button stays disabled and onClick never
            // sends blank feedback.
            if (!s.toString().trim().isEmpty()) {
              setButtonEnabled(sendFeedbackButton, true);
            } else {
              setButtonEnabled(sendFeedbackButton, false);
            }
          }
        });

    // Called only after all three panels are found, because every show method changes the
    // visibility of each panel.
    showScreen(screenToShow);

    return view;
  }

  private void setButtonEnabled(Button button, boolean enabled) {
    button.setEnabled(enabled);
  }

  private void showScreen(int screenToShow) {
    // The int must be a valid ordinal of SurveyConstants$SCREENS. Any constant not named in the
    // cases shows the emoji panel.
    switch (SurveyConstants$SCREENS.values()[screenToShow]) {
      case EMOJI_VIEW:
      default:
        showEmojiView();
        break;
      case FEEDBACK_VIEW:
        showFeedbackView();
        break;
      case THANKYOU_VIEW:
        showThankyouView();
        break;
    }
  }

  private void showEmojiView() {
    emojiView.setVisibility(View.VISIBLE);
    feedbackView.setVisibility(View.GONE);
    thankyouView.setVisibility(View.GONE);

    currentScreen = SurveyConstants$SCREENS.EMOJI_VIEW.ordinal();
  }

  @Override
  public void showFeedbackView() {
    emojiView.setVisibility(View.GONE);
    thankyouView.setVisibility(View.GONE);
    currentScreen = SurveyConstants$SCREENS.FEEDBACK_VIEW.ordinal();

    // Only the feedback and thank-you steps slide in; the emoji step appears without animation.
    // The panel is made visible before the animation starts.
    Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), AnimIds.slide_in_right);
    feedbackView.setVisibility(View.VISIBLE);
    feedbackView.startAnimation(slideAnimation);
  }

  @Override
  public void showThankyouView() {
    emojiView.setVisibility(View.GONE);
    feedbackView.setVisibility(View.GONE);
    currentScreen = SurveyConstants$SCREENS.THANKYOU_VIEW.ordinal();

    Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), AnimIds.slide_in_right);
    thankyouView.setVisibility(View.VISIBLE);
    thankyouView.startAnimation(slideAnimation);
  }

  @Override
  public void setPresenter(SurveyNavigator presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onAttach(Context context) {
    Bundle args = getArguments();
    if (args != null) {
      // Missing arguments leave contentId and isNativePages at their field defaults.
      contentId = args.getString(EXTRA_CONTENT_ID, "");
      isNativePages = args.getBoolean(EXTRA_IS_NATIVE_PAGES, false);
    }

    // Without a logged-in component the host activity is finished. super.onAttach is still called
    // first, because Android requires that call on every path.
    LoggedInComponent loggedInComponent = THApplication.getAppComponent().getLoggedInComponent();
    if (loggedInComponent == null) {
      super.onAttach(context);
      getActivity().finish();
      return;
    }

    // Injection runs before the listener lookup. It is given contentId and this fragment, which
    // serves as the SurveyView.
    loggedInComponent.createPageSurveyComponent(new SurveyModule(contentId, this)).inject(this);

    Fragment parentFragment = getParentFragment();
    // A parent that is not a Listener makes onAttach fail. With no parent fragment, listener stays
    // null and finishSurvey does nothing.
    if (parentFragment instanceof Listener) {
      listener = (Listener) parentFragment;
    } else {
      if (parentFragment != null) {
        throw new RuntimeException(
            parentFragment.toString() + " must implement " + "PageSurveyFragment.Listener");
      }
    }

    super.onAttach(context);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();

    // The five rating buttons send scores 1 to 5 through getRating; for example, rating_good sends
    // 4 to setProgress.
    if (id == ViewIds.rating_terrible) {
      presenter.setProgress(SurveyConstants$Ratings.TERRIBLE.getRating());
    } else if (id == ViewIds.rating_bad) {
      presenter.setProgress(SurveyConstants$Ratings.BAD.getRating());
    } else if (id == ViewIds.rating_ok) {
      presenter.setProgress(SurveyConstants$Ratings.OK.getRating());
    } else if (id == ViewIds.rating_good) {
      presenter.setProgress(SurveyConstants$Ratings.GOOD.getRating());
    } else if (id == ViewIds.rating_great) {
      presenter.setProgress(SurveyConstants$Ratings.GREAT.getRating());
    } else if (id == ViewIds.emoji_view_close_button) {
      presenter.showScreen(SurveyConstants$SCREENS.EMOJI_VIEW);
    } else if (id == ViewIds.feedback_view_close_button) {
      presenter.showScreen(SurveyConstants$SCREENS.FEEDBACK_VIEW);
    } else if (id == ViewIds.thankyou_close_button) {
      presenter.showScreen(SurveyConstants$SCREENS.THANKYOU_VIEW);
    } else if (id == ViewIds.send_feedback_button) {
      // Trimmed before sending, so "  thanks  " reaches the presenter as "thanks".
      String title = feedbackResponseView.getText().toString().trim();
      presenter.setTitle(title);
    }
  }

  @Override
  public void hideKeyboard() {
    // getActivity is null once the fragment is detached; the keyboard is then left alone.
    if (getActivity() != null) {
      KeyboardUtils.hideKeyboardFromView(getActivity(), feedbackResponseView);
    }
  }

  @Override
  public void finishSurvey() {
    if (listener != null) {
      listener.onSurveyFinished();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    // Written before the super call so the step survives recreation.
    bundle.putInt(KEY_ASSIGNED_BUNDLE_FRAGMENT_STATE, currentScreen);

    super.onSaveInstanceState(bundle);
  }
}
