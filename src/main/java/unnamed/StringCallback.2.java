package unnamed;

/**
 * Callback that receives a single string value.
 */
public interface StringCallback
{
    public void accept(String text);
}
