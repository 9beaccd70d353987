/*
 * Supplies a map from Type to Gson JsonDeserializer by pulling the question-map deserializer from
 * its provider and passing it to the module's provideResourceMap, with the result routed through
 * ProvisionChecks.checkProvided.
 */
package unnamed;

import com.belrelor.android.app.questions.models.Question;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;
import java.util.Map;
import javax.inject.Provider;

public final class QuestionMapFactory implements Factory<Map<Type, JsonDeserializer>> {
  private final QuestionsModule module;
  private final Provider<JsonDeserializer<Map<String, Question>>> questionsSupplier;

  public QuestionMapFactory(QuestionsModule module,
                            Provider<JsonDeserializer<Map<String, Question>>> provider3) {
    this.module = module;
    this.questionsSupplier = provider3;
  }

  public static QuestionMapFactory create(QuestionsModule module,
                                          Provider<JsonDeserializer<Map<String, Question>>> provider3) {
    return new QuestionMapFactory(module, provider3);
  }

  /**
   * Static path for callers that already hold the deserializer; the map's value type is raw
   * JsonDeserializer, so entries carry no target type at compile time.
   */
  public static Map<Type, JsonDeserializer> provide(QuestionsModule module,
      JsonDeserializer<Map<String, Question>> source) {
      return ProvisionChecks.checkProvided(module.provideResourceMap(source));
  }

  @Override
  public Map<Type, JsonDeserializer> get() {
      return provide(module, questionsSupplier.get());
  }
}
