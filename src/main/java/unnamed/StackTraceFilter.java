/*
 * Takes a stack-trace array and returns a filtered array of elements.
 */
package unnamed;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] original);
}
