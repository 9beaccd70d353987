package unnamed;

import dagger.internal.Preconditions;
import kotlin.Unit;

public final class FlowFactory implements Factory<Requester<Unit, Boolean>> {

    /**
     * Keeps no state; returns the holder's low-storage dialog requester, passed through checkNotNullFromProvides.
     */
    public static Requester<Unit, Boolean> provideFlow(CourseDownloadStateHolder courseDownloadStateHolder) {
        return Preconditions.checkNotNullFromProvides(courseDownloadStateHolder.getLowStorageDialog());
    }
}
