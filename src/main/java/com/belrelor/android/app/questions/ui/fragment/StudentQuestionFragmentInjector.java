/*
 * Static setters write each dependency straight into a package-visible field of
 * StudentQuestionFragmentV2. Each one is a bare assignment with no null check or copy, so calling
 * a setter again simply replaces the value. Several field names do not match the type they hold,
 * so go by the parameter type when tracing a dependency. The fragment's enter-key listeners call
 * presenter, so presenter has to be set before the view is created.
 */
package com.belrelor.android.app.questions.ui.fragment;

import kotlinx.coroutines.flow.MutableStateFlow;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.AnswerDetails;
import com.belrelor.android.app.questions.models.Question;

import unnamed.AccessibilityChecker;
import unnamed.ContentViewFactory;
import unnamed.DueDateStringProvider;
import unnamed.FeatureFlagService;
import unnamed.MetricReporter;
import unnamed.QuestionViewCallbacks;
import unnamed.ScreenResult;
import unnamed.ServerClockSync;
import unnamed.TimerManager;

/**
 * The four type parameters repeat the fragment's own bounds, so a setter only accepts dependencies
 * typed for the same question, answer, builder and details combination.
 */
public final class StudentQuestionFragmentInjector<Q extends Question<A,D,Q,B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>> {

  public static <Q extends Question<A,D,Q,B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>> void setPresenter(
      StudentQuestionFragmentV2<Q,A,B,D> instance, QuestionViewCallbacks<Q,A,B,D> With) {
    // This callbacks object is what the question views forward enter-key presses to.
    instance.presenter = With;
  }

  public static <Q extends Question<A,D,Q,B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>> void setContentRenderer(
      StudentQuestionFragmentV2<Q,A,B,D> instance, ContentViewFactory With) {
    instance.contentRenderer = With;
  }

  public static <Q extends Question<A,D,Q,B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>> void setTextHelper(
      StudentQuestionFragmentV2<Q,A,B,D> instance, TimerManager With) {
    // The field named textHelper receives a TimerManager, not a text utility.
    instance.textHelper = With;
  }

  public static <Q extends Question<A,D,Q,B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>> void setDataSource(
      StudentQuestionFragmentV2<Q,A,B,D> instance, DueDateStringProvider With) {
    // The field named dataSource receives a DueDateStringProvider.
    instance.dataSource = With;
  }

  public static <Q extends Question<A,D,Q,B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>> void setNetworkState(
      StudentQuestionFragmentV2<Q,A,B,D> instance, AccessibilityChecker With) {
    // The field named networkState receives an AccessibilityChecker.
    instance.networkState = With;
  }

  public static <Q extends Question<A,D,Q,B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>> void setFeatureFlags(
      StudentQuestionFragmentV2<Q,A,B,D> instance, FeatureFlagService With) {
    instance.featureFlags = With;
  }

  public static <Q extends Question<A,D,Q,B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>> void setTimeProvider(
      StudentQuestionFragmentV2<Q,A,B,D> instance, ServerClockSync With) {
    instance.timeProvider = With;
  }

  /**
   * eventBus is a MutableStateFlow holding the ScreenResult.
   */
  public static <Q extends Question<A,D,Q,B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>> void setEventBus(
      StudentQuestionFragmentV2<Q,A,B,D> instance, MutableStateFlow<ScreenResult> With) {
    // The fragment gets the same flow instance, so anything it emits is seen by every other holder
    // of that flow.
    instance.eventBus = With;
  }

  public static <Q extends Question<A,D,Q,B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>> void setLogger(
      StudentQuestionFragmentV2<Q,A,B,D> instance, MetricReporter With) {
    // The field named logger receives a MetricReporter, which is a different type from the
    // Crashlytics logger used by the loading fragment.
    instance.logger = With;
  }
}
