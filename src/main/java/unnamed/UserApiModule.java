/*
 * Creates the UserApi service through the given ServiceCreator.
 */
package unnamed;

public class UserApiModule {
    public UserApi provideUserApi(ServiceCreator serviceCreator) {
        return serviceCreator.create(UserApi.class);
    }
}
