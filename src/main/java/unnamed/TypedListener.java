/*
 * Narrows Listener to Payload subtypes without adding any methods.
 */
package unnamed;

public interface TypedListener<T extends Payload> extends Listener<T> {

}
