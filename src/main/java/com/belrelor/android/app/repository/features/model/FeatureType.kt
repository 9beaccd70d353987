/*
 * Value kinds a feature can hold, which decide how it is parsed.
 */
package com.belrelor.android.app.repository.features.model

enum class FeatureType {
    Json,
    String,
    Boolean,
    Double,
    Long,
    Int,
}
