/*
 * Checked exception that carries only a message, with no cause attached.
 */
package unnamed;

public class SyncException extends Exception
{
    public SyncException(final String message) {
        super(message);
    }
}
