package unnamed;

/**
 * Told when the reader answers a question embedded in a page.
 */
public interface AnswerListener {
    void onData(AnswerEvent answer);
}
