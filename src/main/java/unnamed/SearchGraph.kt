package unnamed

import com.belrelor.android.app.AppComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** What the search view model is made from; the flows are shared with the screens around it. */
class SearchDependencies(
    val repo: CourseRepository,
    val contentSearchUtil: ContentSearchUtil,
    val selectedItem: MutableStateFlow<ScreenResult>,
    val uiState: MutableStateFlow<SearchUiState>,
    val metricManager: MetricManager,
    val dispatcher: CoroutineDispatcher,
    val navigateToContent: MutableSharedFlow<String>,
    val goBack: MutableSharedFlow<Any>,
)

/** The services of the open course that the app's graph hands out by name. */
interface SearchServiceMap {
    fun searchDependencies(): SearchDependencies
}

class AppGraph(val serviceMap: SearchServiceMap)

/** The open course's graph; the course's component registers its service map with the app component. */
fun AppComponent.graph(): AppGraph =
    AppGraph(checkNotNull(getComponent(SearchServiceMap::class.java)) { "No course open: no search services" })
