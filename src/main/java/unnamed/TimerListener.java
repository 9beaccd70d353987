package unnamed;

/**
 * Marks a view that shows a question's timer.
 */
public interface TimerListener {
}
