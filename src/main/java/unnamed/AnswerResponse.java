/*
 * Holds one submitted answer together with its feedback, a submission time string and an attempt
 * count, generic over the Answer subtype. Instances come from the constructor, from empty() for
 * the state before any attempt, or from Builder. The class has no setters. toBuilder() copies all
 * four fields back into a Builder, so a caller can change one field and build a new response while
 * the original stays as it was. equals, hashCode and toString all cover the same four fields, so
 * two responses are equal only when every field matches.
 */
package unnamed;

import com.belrelor.android.app.questions.models.Answer;

import java.util.Objects;

public class AnswerResponse<A extends Answer> {
  private A answer;
  /**
   * Kept as an unparsed string. It has no getter, but it still takes part in equals, hashCode and
   * toString.
   */
  private String submittedAt;
  private QuestionFeedback feedback;
  /**
   * Starts at 0 from empty() and stays 0 in a Builder unless setNumAttemptsSubmitted is called.
   */
  private int numAttemptsSubmitted;

  public AnswerResponse(
      A answer, String submittedAt, QuestionFeedback feedback, int numAttemptsSubmitted) {
    this.answer = answer;
    this.submittedAt = submittedAt;
    this.feedback = feedback;
    this.numAttemptsSubmitted = numAttemptsSubmitted;
  }

  /** Creates a new 'empty' response, with no attempt yet. The answer and feedback will be null. */
  public static <A extends Answer> AnswerResponse<A> empty() {
    // Uses an empty string rather than null for submittedAt.
    return new AnswerResponse<>(null, "", null, 0);
  }

  public A getAnswer() {
    return answer;
  }

  public QuestionFeedback getFeedback() {
    return feedback;
  }

  public int getNumAttemptsSubmitted() {
    return this.numAttemptsSubmitted;
  }

  /**
   * Copies every field, including submittedAt, so calling build() on the unchanged builder gives a
   * response equal to this one.
   */
  public Builder<A> toBuilder() {
    return new Builder<A>()
        .setAnswer(this.answer)
        .setFeedback(this.feedback)
        .setNumAttemptsSubmitted(this.numAttemptsSubmitted)
        .setSubmittedAt(this.submittedAt);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AnswerResponse)) return false;
    // This is a raw cast because A is erased at runtime, so responses declared with different
    // answer types compare by their field values alone.
    AnswerResponse that = (AnswerResponse) o;
    return numAttemptsSubmitted == that.numAttemptsSubmitted
        && Objects.equals(answer, that.answer)
        && Objects.equals(feedback, that.feedback)
        && Objects.equals(submittedAt, that.submittedAt);
  }

  @Override
  public int hashCode() {
    // Covers exactly the fields that equals compares, so equal responses hash the same. The order
    // differs from equals, which does not matter here.
    return Objects.hash(answer, feedback, numAttemptsSubmitted, submittedAt);
  }

  @Override
  public String toString() {
    return "AnswerResponse{"
        + "answer="
        + answer
        + ", feedback="
        + feedback
        + ", numAttemptsSubmitted="
        + numAttemptsSubmitted
        + ", submittedAt='"
        + submittedAt
        + '\''
        + '}';
  }

  /**
   * Each setter returns the same builder for chaining. Fields left unset build as null or 0.
   * build() can be called again, and each call makes a new response from the current values.
   */
  public static final class Builder<A extends Answer> {
    private A answer;
    private String submittedAt;
    private QuestionFeedback feedback;
    private int numAttemptsSubmitted;

    public AnswerResponse<A> build() {
      return new AnswerResponse<A>(
          this.answer, this.submittedAt, this.feedback, this.numAttemptsSubmitted);
    }

    public Builder<A> setAnswer(A answer) {
      this.answer = answer;
      return this;
    }

    public Builder<A> setFeedback(QuestionFeedback feedback) {
      this.feedback = feedback;
      return this;
    }

    public Builder<A> setNumAttemptsSubmitted(int numAttemptsSubmitted) {
      this.numAttemptsSubmitted = numAttemptsSubmitted;
      return this;
    }

    public Builder<A> setSubmittedAt(String submittedAt) {
      this.submittedAt = submittedAt;
      return this;
    }
  }
}
