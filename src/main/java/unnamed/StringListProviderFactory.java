package unnamed;

import dagger.internal.Preconditions;
import java.util.List;

public final class StringListProviderFactory implements Provider2<MutableValue2<List<String>>> {
    /**
     * Returns the holder's download items on every call; no caching happens here.
     */
    public static MutableValue2<List<String>> provideStringList(CourseDownloadStateHolder courseDownloadStateHolder) {
        return Preconditions.checkNotNullFromProvides(courseDownloadStateHolder.getDownloadItems());
    }
}
