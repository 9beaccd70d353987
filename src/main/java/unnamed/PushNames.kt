package unnamed

import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag

/** The app's names, in the push login (PushLoginStarter, AirshipPushManager), for its session manager, hasher, metric reporter and flags. */
typealias PushSessionManagerProtocol = SessionManager

typealias UserIdHashProvider = SessionHasher

typealias PushMetricsReporterProtocol = MetricReporter

typealias Flippers = FeatureFlagService

/** A flag's value. */
fun <T> Flippers.getValue(flag: FeatureFlag<T>): T = get(flag)
