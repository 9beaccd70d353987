package unnamed

import android.content.SharedPreferences
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag
import com.belrelor.android.app.repository.features.model.UserFeature
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The app's feature flags. A flag's value is the developer override when one is set, else what
 * LaunchDarkly serves for its key, else the flag's default. Values travel as JSON and are read as
 * the flag's type (or its default's class); one that doesn't parse gives the default.
 */
open class FeatureFlagService(
    private val client: Provider<LDClient>,
    private val overrides: SharedPreferences,
    private val gson: Gson
) {
    /**
     * Counts the override changes, so that observers read their flags again.
     */
    private val changes = MutableStateFlow(0)

    open operator fun <T> get(flag: FeatureFlag<T>): T {
        val json = overrides.getString(flag.key, null)
            ?: client.get().jsonValueVariation(flag.key, LDValue.ofNull()).takeUnless { it.isNull }?.toJsonString()
            ?: return flag.default
        return try {
            gson.fromJson<T>(json, flag.type ?: flag.default!!::class.java) ?: flag.default
        } catch (e: JsonParseException) {
            flag.default
        }
    }

    open fun isEnabled(flag: FeatureFlag<Boolean>): Boolean = get(flag)

    /** An on/off user feature, read as the flag of its server name. */
    open fun isEnabled(feature: UserFeature): Boolean = isEnabled(FeatureFlag(feature.apiName, feature.booleanValueDefault))

    /**
     * The flag's value now and after each change of it.
     */
    open fun <T> observe(flag: FeatureFlag<T>): Flow<T> = changes.map { get(flag) }.distinctUntilChanged()

    open fun <T> setOverride(flag: FeatureFlag<T>, value: T) {
        overrides.edit().putString(flag.key, gson.toJson(value)).apply()
        changes.value++
    }

    open fun hasOverrides(): Boolean = overrides.all.isNotEmpty()

    open fun clearOverrides() {
        overrides.edit().clear().apply()
        changes.value++
    }
}

typealias FeatureFlagReader = FeatureFlagService
typealias FeatureFlagProvider = FeatureFlagService
