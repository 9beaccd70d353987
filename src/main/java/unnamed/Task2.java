/*
 * Abstract unit of work; subclasses supply what run() does.
 */
package unnamed;

public abstract class Task2 {
    public abstract void run();
}
