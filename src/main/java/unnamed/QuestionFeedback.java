/*
 * Result of a checked answer: a CorrectnessType, a message, the ids of the correct answers and a
 * map of correct matches. The constructor sets the fields once and nothing reassigns them. The
 * list and map are stored and returned as given, so later changes made by the caller show through.
 * equals, hashCode and toString all use all four fields.
 */
package unnamed;

import com.belrelor.android.app.questions.CorrectnessType;

import java.util.List;
import java.util.Map;

public class QuestionFeedback {

    private CorrectnessType correctnessType;
    private String feedbackMessage;
    private List<String> correctAnswerIds;
    private Map<String, String> correctMatches;


    public QuestionFeedback(CorrectnessType correctnessType,
                            String feedbackMessage,
                            List<String> correctAnswerIds,
                            Map<String, String> correctMatches) {

        this.correctnessType = correctnessType;
        this.feedbackMessage = feedbackMessage;
        this.correctAnswerIds = correctAnswerIds;
        this.correctMatches = correctMatches;
    }

    public List<String> getCorrectAnswerIds() {
        return correctAnswerIds;
    }

    public Map<String, String> getCorrectMatches() {
        return correctMatches;
    }

    public CorrectnessType getCorrectnessType() {
        return correctnessType;
    }

    public String getFeedbackMessage() {
        return feedbackMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuestionFeedback)) return false;

        QuestionFeedback that = (QuestionFeedback) o;

        // correctnessType is compared with ==, and the other three fields go through
        // ObjectHelper.equal.
        return correctnessType == that.correctnessType &&
                ObjectHelper.equal(feedbackMessage, that.feedbackMessage) &&
                ObjectHelper.equal(correctAnswerIds, that.correctAnswerIds) &&
                ObjectHelper.equal(correctMatches, that.correctMatches);
    }

    @Override
    public int hashCode() {
        // Starts from seed 23 and folds in the four fields in declaration order; each combine
        // takes the previous hash and the next field.
        return HashCodeHelper.combine(
                HashCodeHelper.combine(
                        HashCodeHelper.combine(
                                HashCodeHelper.combine(23, correctnessType),
                                feedbackMessage),
                        correctAnswerIds),
                correctMatches);
    }

    @Override
    public String toString() {
        // Prints the label Feedback, not the class name, and puts the message in single quotes.
        return "Feedback{" +
                "correctnessType=" + correctnessType +
                ", feedbackMessage='" + feedbackMessage + '\'' +
                ", correctAnswerIds=" + correctAnswerIds +
                ", correctMatches=" + correctMatches +
                '}';
    }
}
