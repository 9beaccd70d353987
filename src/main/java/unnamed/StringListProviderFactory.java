/*
 * Exposes the download items state flow held by a CourseDownloadStateHolder, throwing
 * NullPointerException if the holder returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;
import java.util.List;

public final class StringListProviderFactory implements Factory<MutableStateFlow<List<String>>> {
    public static MutableStateFlow<List<String>> provideStringList(CourseDownloadStateHolder courseDownloadStateHolder) {
        return Preconditions.checkNotNullFromProvides(courseDownloadStateHolder.getDownloadItems());
    }
}
