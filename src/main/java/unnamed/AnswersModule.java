/*
 * Builds the answer storage chain. A private shared-preferences file named "answers" is wrapped in
 * a PreferenceStore, and that store, together with Gson, backs a StoredTagCollection.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class AnswersModule {

    public SharedPreferences provideSharedPreferences(Context context) {
        return context.getSharedPreferences("answers", Context.MODE_PRIVATE);
    }

    public PreferenceStore provideAnswerStore(SharedPreferences prefs) {
        return new SharedPreferencesStore(prefs);
    }

    public TagCollection provideEventStorage(PreferenceStore answerStore,
                                             Gson gson) {
        return new StoredTagCollection(answerStore, gson, 1, 240000L);
    }
}
