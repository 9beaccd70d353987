/*
 * Picks the student fragment for a question. The question's type selects one of eight fragment
 * classes. The question is cast to the matching model class and passed, with its item metadata, to
 * that fragment's newInstance. Any other type gets a plain UnknownQuestionFragment, which receives
 * neither the question nor the metadata. Every call makes a new fragment, and no state is kept.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion;
import com.belrelor.android.app.questions.models.long_question.LongQuestion;
import com.belrelor.android.app.questions.models.matching.MatchingQuestion;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion;
import com.belrelor.android.app.questions.models.numeric.NumericQuestion;
import com.belrelor.android.app.questions.models.sorting.SortingQuestion;
import com.belrelor.android.app.questions.models.word.WordQuestion;
import com.belrelor.android.app.questions.ui.fragment.UnknownQuestionFragment;
import com.belrelor.android.app.questions.ui.fragment.click_target.StudentClickOnTargetQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.fragment.fill_in_the_blanks.StudentFillInTheBlanksQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.fragment.long_question.StudentLongQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.fragment.matching.StudentMatchingQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.fragment.multiple_choice.StudentMultipleChoiceQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.fragment.numeric.StudentNumericQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.fragment.sort.StudentSortQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.fragment.word.StudentWordQuestionFragmentV2;

public class QuestionFragmentFactory {

    public Fragment createFragment(Question question, MetaItem itemMetaData) {
        // The type and the runtime class must agree; for example, a NUMERIC question that is not a
        // NumericQuestion throws ClassCastException at the cast. A null type throws
        // NullPointerException, as switching on a null enum always does.
        switch (question.getType()) {
            case NUMERIC:
                return StudentNumericQuestionFragmentV2.newInstance((NumericQuestion) question, itemMetaData);
            case WORD:
                return StudentWordQuestionFragmentV2.newInstance((WordQuestion) question, itemMetaData);
            case MULTIPLE_CHOICE:
                return StudentMultipleChoiceQuestionFragmentV2.newInstance((MultipleChoiceQuestion) question, itemMetaData);
            case SORTING:
                return StudentSortQuestionFragmentV2.newInstance((SortingQuestion) question, itemMetaData);
            case CLICK_ON_TARGET:
                return StudentClickOnTargetQuestionFragmentV2.newInstance((ClickOnTargetQuestion) question, itemMetaData);
            case MATCHING:
                return StudentMatchingQuestionFragmentV2.newInstance((MatchingQuestion) question, itemMetaData);
            case FILL_IN_THE_BLANKS:
                return StudentFillInTheBlanksQuestionFragmentV2.newInstance((FillInTheBlanksQuestion) question, itemMetaData);
            case LONG_ANSWER:
                return StudentLongQuestionFragmentV2.newInstance((LongQuestion) question, itemMetaData);
            // Covers every type without a case above, including any added to the enum later.
            default:
                return new UnknownQuestionFragment();
        }

    }

}
