package unnamed;

import android.os.Bundle;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.Question;

/**
 * The arguments of a question screen: the question and its item, kept in the fragment's arguments
 * so that a screen that the system recreates has them again.
 */
public final class QuestionArgs<Q extends Question> {
    private static final String KEY_QUESTION = "question_args_question";
    private static final String KEY_META_ITEM = "question_args_meta_item";

    private final Q question;
    private final MetaItem metaItem;

    private QuestionArgs(Q question, MetaItem metaItem) {
        this.question = question;
        this.metaItem = metaItem;
    }

    public Q getQuestion() {
        return question;
    }

    public MetaItem getMetaItem() {
        return metaItem;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle(2);
        bundle.putParcelable(KEY_QUESTION, question);
        bundle.putParcelable(KEY_META_ITEM, metaItem);
        return bundle;
    }

    /** The question must be of the given class; a bundle without one gives a null question. */
    public static <Q extends Question> QuestionArgs<Q> fromBundle(Bundle bundle, Class<Q> questionClass) {
        bundle.setClassLoader(questionClass.getClassLoader());
        return new QuestionArgs<>(questionClass.cast(bundle.getParcelable(KEY_QUESTION)),
                bundle.getParcelable(KEY_META_ITEM));
    }

    public static final class Builder<Q extends Question> {
        private Q question;
        private MetaItem metaItem;

        public Builder<Q> setQuestion(Q question) {
            this.question = question;
            return this;
        }

        public Builder<Q> setMetaItem(MetaItem metaItem) {
            this.metaItem = metaItem;
            return this;
        }

        public QuestionArgs<Q> build() {
            return new QuestionArgs<>(question, metaItem);
        }
    }
}
