package unnamed;

import android.os.Bundle;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.Question;

/**
 * QuestionArgs under the form some question screens use: a builder typed by the question's four
 * types, and a question read back as the screen's own type. The bundle is QuestionArgs's.
 */
public final class QuestionArguments {
    private final QuestionArgs<?> args;

    private QuestionArguments(QuestionArgs<?> args) {
        this.args = args;
    }

    @SuppressWarnings("unchecked")
    public <Q extends Question> Q getQuestion() {
        return (Q) args.getQuestion();
    }

    public MetaItem getMetaItem() {
        return args.getMetaItem();
    }

    public Bundle toBundle() {
        return args.toBundle();
    }

    public static <Q extends Question> QuestionArguments fromBundle(Bundle bundle, Class<Q> questionClass) {
        return new QuestionArguments(QuestionArgs.fromBundle(bundle, questionClass));
    }

    /** Typed by the question, its answer, builder and answer details, as the screens name them. */
    public static final class Builder<Q extends Question, A, B, D> {
        private final QuestionArgs.Builder<Q> args = new QuestionArgs.Builder<>();

        public Builder<Q, A, B, D> setQuestion(Q question) {
            args.setQuestion(question);
            return this;
        }

        public Builder<Q, A, B, D> setMetaItem(MetaItem metaItem) {
            args.setMetaItem(metaItem);
            return this;
        }

        public QuestionArguments build() {
            return new QuestionArguments(args.build());
        }
    }
}
