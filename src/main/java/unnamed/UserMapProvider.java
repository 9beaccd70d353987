package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.session.user.models.User;
import com.belrelor.android.app.session.user.models.UserBatch;

import java.util.Map;
import javax.inject.Provider;

public final class UserMapProvider implements Factory<Map<Class, Resource>> {
    private final UserModule module;
    private final Provider<Map<Class, Resource>> mapProvider;
    private final Provider<Resource<User>> userProvider;
    private final Provider<Resource<UserBatch>> userBatchProvider;

    public UserMapProvider(UserModule module,
                           Provider<Map<Class, Resource>> mapProvider,
                           Provider<Resource<User>> userProvider,
                           Provider<Resource<UserBatch>> userBatchProvider) {
        this.module = module;
        this.mapProvider = mapProvider;
        this.userProvider = userProvider;
        this.userBatchProvider = userBatchProvider;
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static UserMapProvider create(UserModule module,
                                         Provider<Map<Class, Resource>> mapProvider,
                                         Provider<Resource<User>> userProvider,
                                         Provider<Resource<UserBatch>> userBatchProvider) {
        return new UserMapProvider(module, mapProvider, userProvider, userBatchProvider);
    }

    /**
     * Throws if the module returns a null map instead of passing it on.
     */
    public static Map<Class, Resource> provideMap(UserModule module,
                                                  Map<Class, Resource> map,
                                                  Resource<User> userResource,
                                                  Resource<UserBatch> userBatchResource) {
        return Preconditions.checkNotNullFromProvides(module.provideResourceMap(map, userResource, userBatchResource));
    }

    /**
     * Resolves all three providers on every call and builds a new map through the module; nothing
     * is cached between calls.
     */
    @Override
    public Map<Class, Resource> get() {
        return provideMap(module, mapProvider.get(), userProvider.get(), userBatchProvider.get());
    }
}
