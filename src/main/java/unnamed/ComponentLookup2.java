/*
 * Gets a ServiceApi implementation from the given Retrofit object's create method.
 */
package unnamed;

public class ComponentLookup2 {
    public ServiceApi lookupComponent(Retrofit retrofit) {
        return retrofit.create(ServiceApi.class);
    }
}
