/*
 * Hosts a click-on-target question inside the shared student question fragment. newInstance packs
 * the question and meta item into the arguments bundle. onAttach unpacks them into the inherited
 * fields and injects the presenter and other dependencies through a session subcomponent.
 * createQuestionView then builds the view, which reads metaItem and presenter and so relies on
 * onAttach having run first.
 */
package com.belrelor.android.app.questions.ui.fragment.click_target;

import android.content.Context;
import android.os.Bundle;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswerDetails;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion;
import com.belrelor.android.app.questions.ui.fragment.StudentQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.click_target.ClickOnTargetQuestionViewV2;

import unnamed.ClickOnTargetQuestionView;
import unnamed.OnEnterPressed;
import unnamed.QuestionArguments;
import unnamed.StringIds;

public class StudentClickOnTargetQuestionFragmentV2 extends StudentQuestionFragmentV2<ClickOnTargetQuestion ,ClickOnTargetAnswer, ClickOnTargetQuestion.ClickOnTargetQuestionBuilder, ClickOnTargetAnswerDetails> {

  /**
   * Holds the view created by createQuestionView so that its label, listener and image loader can
   * be set before it is returned.
   */
  private ClickOnTargetQuestionViewV2 questionView2;

  public static StudentClickOnTargetQuestionFragmentV2 newInstance(ClickOnTargetQuestion question,
                                                                   MetaItem metaItem) {

    Bundle args =
        new QuestionArguments.Builder<ClickOnTargetQuestion ,ClickOnTargetAnswer,
            ClickOnTargetQuestion.Builder, ClickOnTargetAnswerDetails>()
            .setQuestion(question)
            .setMetaItem(metaItem)
            .build()
            .toBundle();
    StudentClickOnTargetQuestionFragmentV2 frag = new StudentClickOnTargetQuestionFragmentV2();
    frag.setArguments(args);
    return frag;
  }

  @Override
  protected QuestionViewV2<ClickOnTargetQuestion , ClickOnTargetAnswer> createQuestionView(Context context) {
    questionView2 = new ClickOnTargetQuestionViewV2(context);

    // Items in REVIEW status show the check-my-answer label; every other status shows the plain
    // submit label.
    if (metaItem.getStatus() == ModuleItemStatus.REVIEW) {
      questionView2.setSubmitButtonText(getActivity().getResources().getString(StringIds.check_my_answer));
    } else {
      questionView2.setSubmitButtonText(getActivity().getResources().getString(StringIds.submit));
    }

    // Enter key presses go to the injected presenter, just as they do for the fill-in-the-blanks
    // fragment.
    questionView2.setOnEnterPressedListener(new OnEnterPressed.Listener() {
      @Override
      public void onEnterPressed() {
        presenter.onEnterPressed();
      }
    });

    // The app-wide Glide instance is handed over together with the activity, which the view uses
    // when it loads the target image.
    com.bumptech.glide.Glide glideManager = THApplication.getAppComponent().getGlide();
    questionView2.setGlideManager(getActivity(), glideManager);

    return questionView2;
  }

  @Override
  public void onAttach(Context context) {
    // Relies on the bundle written by newInstance; the class argument tells the bundle reader
    // which question type to rebuild.
    final QuestionArguments args = QuestionArguments.fromBundle(getArguments(), ClickOnTargetQuestion .class);
    question = args.getQuestion();
    metaItem = args.getMetaItem();

    // The module receives this fragment together with the question and meta item. Injection
    // completes before super.onAttach, so the injected fields are already set when the base class
    // attach runs.
    THApplication.getAppComponent()
        .getSessionComponent()
        .clickOnTargetQuestionComponent(new ClickOnTargetQuestionView(this, question, args.getMetaItem()))
        .inject(this);

    super.onAttach(context);
  }
}
