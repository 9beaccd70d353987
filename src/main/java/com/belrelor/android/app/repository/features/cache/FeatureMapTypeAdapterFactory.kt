/*
 * Gson factory that supplies FeatureMapTypeAdapter only when the requested type equals
 * Map<UserFeature, Any>, passing the Gson instance in as its delegate. For any other type it
 * returns null, so Gson keeps looking.
 */
package com.belrelor.android.app.repository.features.cache

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.belrelor.android.app.repository.features.model.UserFeature

object FeatureMapTypeAdapterFactory : TypeAdapterFactory {
    private class FeatureMapTypeToken : TypeToken<Map<UserFeature, Any>>()

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type != FeatureMapTypeToken()) {
            return null
        }

        @Suppress("UNCHECKED_CAST")
        return FeatureMapTypeAdapter(gson) as TypeAdapter<T>
    }
}
