package unnamed;

import com.belrelor.android.app.questions.ui.fragment.numeric.StudentNumericQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.inline.NumericInlineView;

/**
 * Injection points for the numeric question fragment and its view.
 */
public interface StudentNumericCallbacks {
   void injectNumericQuestion(StudentNumericQuestionFragmentV2 fragment);

   /** The name the screen injects itself by. */
   default void inject(StudentNumericQuestionFragmentV2 fragment) {
      injectNumericQuestion(fragment);
   }

   void injectHostContext(NumericInlineView view);

   /** The name the inline view injects itself by. */
   default void inject(NumericInlineView view) {
      injectHostContext(view);
   }
}
