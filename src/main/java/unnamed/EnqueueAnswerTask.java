package unnamed;

/** Puts an answer in the send queue, in place of any answer stored for the same question. */
public class EnqueueAnswerTask implements Runnable {

    private final TagCollection queue;
    private final StoredAnswer answer;

    public EnqueueAnswerTask(TagCollection queue, StoredAnswer answer) {
        this.queue = queue;
        this.answer = answer;
    }

    @Override
    public void run() {
        queue.add(answer);
    }
}
