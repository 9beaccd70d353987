package com.belrelor.android.app.repository.features.model.force_upgrade_feature_models

/**
 * The kinds of force upgrade, each with its string value.
 *
 * @param value A string value
 */
enum class ForceUpgradeType(val value: String) {
    /**
     * Values are lowercase, unlike the constant names, so valueOf(value) would throw.
     */
    REQUIRED("required"),
    OPTIONAL("optional"),
    NONE("none")
}
