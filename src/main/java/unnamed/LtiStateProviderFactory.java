/*
 * Supplies a SuspendingStartable by asking the module to create one from the given
 * LtiStateFeature; a null result throws NullPointerException.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.course.lti.LtiStateFeature;

public final class LtiStateProviderFactory implements Factory<SuspendingStartable> {
    public static SuspendingStartable provideLtiState(LtiStateModule ltiStateModule, LtiStateFeature ltiStateFeature) {
        return Preconditions.checkNotNullFromProvides(ltiStateModule.createStartable(ltiStateFeature));
    }
}
