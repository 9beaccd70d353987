/*
 * Supplies a Clock4 by asking NetworkModule2 for its clock on every get(), throwing if the module
 * returns null. create is a static equivalent of the constructor.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ModuleFactory implements Factory<Clock4> {
    private final NetworkModule2 module;

    public ModuleFactory(NetworkModule2 networkModule) {
        this.module = networkModule;
    }

    public static ModuleFactory create(NetworkModule2 networkModule) {
        return new ModuleFactory(networkModule);
    }

    public static Clock4 provideValue(NetworkModule2 module) {
        return Preconditions.checkNotNullFromProvides(module.getClock());
    }

    @Override
    public Clock4 get() {
        return provideValue(this.module);
    }
}
