/*
 * Supplies the shared MutableStateFlow of UserMetrics to the injection graph. get() hands the
 * stored iw1 to provideInstance, which returns what its e() gives, and checkNotNullFromProvides
 * throws NullPointerException if that is null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

public final class UserMetricsStateFactory implements Factory<MutableStateFlow<UserMetrics>> {
    private final iw1 provider;

    public UserMetricsStateFactory(iw1 iw1Var) {
        this.provider = iw1Var;
    }

    public static UserMetricsStateFactory create(iw1 iw1Var) {
        return new UserMetricsStateFactory(iw1Var);
    }

    public static MutableStateFlow<UserMetrics> provideInstance(iw1 iw1Var) {
        return Preconditions.checkNotNullFromProvides(iw1Var.e());
    }

    @Override
    public MutableStateFlow<UserMetrics> get() {
        return provideInstance(this.provider);
    }
}
