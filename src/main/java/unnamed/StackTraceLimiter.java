package unnamed;

/**
 * A {@link StackTraceFilter} that truncates very long stack traces to keep the first and last frames.
 */
public class StackTraceLimiter implements StackTraceFilter {
    private final int limit;

    public StackTraceLimiter(int maxFrames) {
        limit = maxFrames;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stackTrace) {
        // Traces at or under the limit come back as the same array, uncopied.
        if (stackTrace.length <= limit) {
            return stackTrace;
        }

        // Odd limits favour the head: limit 5 on 12 frames keeps frames 0–2 and 10–11.
        int lastFrames = limit / 2;
        int firstFrames = limit - lastFrames;

        StackTraceElement[] result = new StackTraceElement[limit];
        System.arraycopy(stackTrace, 0, result, 0, firstFrames);
        System.arraycopy(stackTrace, stackTrace.length - lastFrames, result, firstFrames, lastFrames);
        return result;
    }
}
