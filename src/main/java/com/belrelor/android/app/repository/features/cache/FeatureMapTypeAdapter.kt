/*
 * Converts a JSON object of feature flags into a map keyed by UserFeature, and back, for Gson.
 * read resolves each property name to a feature and picks a JsonReader call from its FeatureType.
 * Json features are handed to the delegate Gson with a class or list type token. Unknown,
 * unhandled or unreadable entries are skipped instead of failing the whole object. write emits
 * primitives directly and serializes anything else through the delegate as raw JSON.
 */
package com.belrelor.android.app.repository.features.cache

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.belrelor.android.app.repository.features.model.FeatureType
import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow
import com.belrelor.android.app.repository.features.model.UserFeature
import okhttp3.internal.toImmutableMap
import unnamed.ForceUpgradeInfo

internal class FeatureMapTypeAdapter(private val delegate: Gson) : TypeAdapter<Map<UserFeature, Any>>() {
    override fun read(reader: JsonReader): Map<UserFeature, Any> {
        val all = mutableMapOf<UserFeature, Any>()
        reader.beginObject()

        while (reader.hasNext()) {
            // A null feature, or one with no type, takes the null branch, and its value is skipped
            // so the reader stays on the next name.
            val feature = UserFeature.fromServerName(reader.nextName())
            // An exception while reading one value is caught, so a bad entry drops only that key
            // and not the whole map.
            runCatching {
                val value = when (feature?.type) {
                    null -> {
                        reader.skipValue()
                        null
                    }
                    FeatureType.String -> reader.nextString()
                    FeatureType.Boolean -> reader.nextBoolean()
                    FeatureType.Double -> reader.nextDouble()
                    FeatureType.Long -> reader.nextLong()
                    FeatureType.Int -> reader.nextInt()
                    // Each Json feature needs its own target type; a Json feature not listed here
                    // is skipped.
                    FeatureType.Json -> when (feature) {
                        UserFeature.FORCE_UPGRADE_APP_VERSION -> delegate.fromJson(
                            reader,
                            ForceUpgradeInfo::class.java
                        )
                        UserFeature.FORCE_UPGRADE_OS_VERSION -> delegate.fromJson(
                            reader,
                            ForceUpgradeInfo::class.java
                        )
                        UserFeature.ANDROID_SCHEDULED_MAINTENANCE -> delegate.fromJson(
                            reader,
                            PlannedMaintenanceListTypeToken().type
                        )
                        UserFeature.ACE_PRACTICE_BETA_COHORT -> delegate.fromJson(
                            reader,
                            BetaCohortListTypeToken().type
                        )
                        UserFeature.ACE_PRACTICE_BLOCK_LIST -> delegate.fromJson(
                            reader,
                            BlockListTypeToken().type
                        )

                        else -> {
                            reader.skipValue()
                            null
                        }
                    }
                }
                // Null results mark skipped entries and are left out of the map.
                if (feature != null && value != null) {
                    all[feature] = value
                }
            }.onFailure {
                reader.skipValue()
            }
        }

        reader.endObject()
        return all.toImmutableMap()
    }

    override fun write(writer: JsonWriter, value: Map<UserFeature, Any>) {
        writer.beginObject()

        for (key in value.keys) {
            // Values are taken as non-null, so a null value would throw here.
            val rawValue = value[key]!!

            writer.name(key.apiName)
            when (rawValue) {
                is Boolean -> writer.value(rawValue)
                is String -> writer.value(rawValue)
                is Long -> writer.value(rawValue)
                is Double -> writer.value(rawValue)
                is Int -> writer.value(rawValue)
                else -> {
                    // Objects and lists are turned into a string by the delegate and written
                    // unescaped as this property's JSON value.
                    writer.jsonValue(delegate.toJson(rawValue))
                }
            }
        }

        writer.endObject()
    }

    // Subclasses keep the generic list types for Gson.
    private class BetaCohortListTypeToken : TypeToken<List<Int>>()
    private class BlockListTypeToken : TypeToken<List<Int>>()
    private class PlannedMaintenanceListTypeToken : TypeToken<List<PlannedMaintenanceWindow>>()
}
