/*
 * Interface with two no-argument callbacks, one for attach and one for detach.
 */
package unnamed;

@Deprecated
public interface Callbacks {

    void onAttach();

    void onDetach();
}
