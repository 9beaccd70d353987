package unnamed;

import com.belrelor.android.app.questions.ui.fragment.multiple_choice.StudentMultipleChoiceQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.inline.MultipleChoiceInlineView;

/**
 * Members-injection points for the question module and multiple-choice fragment.
 */
public interface StudentQuestionInjector {
    void injectQuestionModule(MultipleChoiceInlineView mcqModule);
    void injectFragment(StudentMultipleChoiceQuestionFragmentV2 fragment);

    /** The name the screen injects itself by. */
    default void inject(StudentMultipleChoiceQuestionFragmentV2 fragment) {
        injectFragment(fragment);
    }

    /** The name the inline view injects itself by. */
    default void inject(MultipleChoiceInlineView view) {
        injectQuestionModule(view);
    }
}
