/*
 * Holds a flag's key, fallback default and optional reflective value type.
 */
package com.belrelor.android.app.repository.features.launchdarkly

import androidx.annotation.Keep
import java.lang.reflect.Type

@Keep
class FeatureFlag<T>(val key: String, val default: T, val type: Type? = null)
