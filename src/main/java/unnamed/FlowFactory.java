package unnamed;

import kotlin.Unit;

public final class FlowFactory implements KA0<Requester<Unit, Boolean>> {

    /**
     * Keeps no state; returns the holder's low-storage dialog requester, passed through S92.f.
     */
    public static Requester<Unit, Boolean> provideFlow(CourseDownloadStateHolder courseDownloadStateHolder) {
        return S92.f(courseDownloadStateHolder.getLowStorageDialog());
    }
}
