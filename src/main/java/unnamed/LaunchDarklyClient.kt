package unnamed

import android.app.Application
import com.belrelor.android.app.repository.features.launchdarkly.LaunchDarklyContextBuilder
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext

/** The client provider under the name its factory builds it by. */
class LaunchDarklyClient(
    application: Application,
    contextBuilder: LaunchDarklyContextBuilder,
    metricManagerProvider: Provider<MetricManager>,
    dispatcher: CoroutineContext,
) : LaunchDarklyClientProvider(application, contextBuilder, metricManagerProvider, dispatcher)
