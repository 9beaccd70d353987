package unnamed;

/** Takes a sent or dropped answer out of the send queue. */
public class RemoveAnswerTask implements Runnable {

    private final TagCollection queue;
    private final StoredAnswer answer;

    public RemoveAnswerTask(TagCollection queue, StoredAnswer answer) {
        this.queue = queue;
        this.answer = answer;
    }

    @Override
    public void run() {
        queue.remove(answer);
    }
}
