/*
 * Registers a new anonymous Registrant instance under the Registrant class.
 */
package unnamed;

public class TypeTokenFactory {

    public static Registration<?> create() {
        return Registration.ofInstance(new Registrant() {
        }, Registrant.class);
    }
}
