/*
 * Runs course-scoped searches through SearchApi, subscribing on the given scheduler so the
 * upstream work runs there rather than where subscribe is called.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import java.util.List;

public class SearchRepository {

    private SearchApi searchApi;
    private Scheduler scheduler;

    public SearchRepository(SearchApi searchApi, Scheduler scheduler) {
        this.searchApi = searchApi;
        this.scheduler = scheduler;
    }

    public Observable<List<SearchResult>> search(String courseId, String searchTerm) {
        return searchApi.search(courseId, searchTerm).subscribeOn(scheduler);
    }
}
