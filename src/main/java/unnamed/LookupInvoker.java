/*
 * Calls method on obj as a non-virtual, special call resolved from cls. It builds a Lookup for cls
 * through a private Lookup constructor opened by reflection. The constructor is looked up once and
 * cached in a static field; the call's arguments come from objArr, and its result or exception
 * passes straight through.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

final class LookupInvoker {
    private static Constructor<MethodHandles.Lookup> lookupConstructor;

    static Object invokeSpecial(Method method, Class<?> cls,
                                Object obj, Object[] objArr) throws Throwable {
        Constructor<MethodHandles.Lookup> constructor = lookupConstructor;
        // The cache is not synchronized, so concurrent first calls may each look the constructor
        // up; any of them is equivalent.
        if (constructor == null) {
            constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
            constructor.setAccessible(true);
            lookupConstructor = constructor;
        }

        return constructor.newInstance(cls, -1)
                .unreflectSpecial(method, cls)
                .bindTo(obj)
                .invokeWithArguments(objArr);
    }
}
