/*
 * Declares only a private constructor, so no code outside the class can create an instance.
 */
package unnamed;

public class NonInstantiableHelper {
    private NonInstantiableHelper(){}
}
