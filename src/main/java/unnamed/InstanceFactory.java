/*
 * Returns a new QuestionFragmentFactory on every call; no instance is shared.
 */
package unnamed;

public class InstanceFactory {
   public QuestionFragmentFactory createInstance() {
      return new QuestionFragmentFactory();
   }
}
