/*
 * Declares one callback, execute(), taking no arguments and returning nothing.
 */
package unnamed;

public interface Executable {

  void execute();

}
