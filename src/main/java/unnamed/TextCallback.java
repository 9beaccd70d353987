/*
 * Declares a callback that takes one String and returns nothing.
 */
package unnamed;

public interface TextCallback
{
    public void accept(String text);
}
