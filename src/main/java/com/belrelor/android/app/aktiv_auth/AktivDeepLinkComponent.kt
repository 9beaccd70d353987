/*
 * Dependency contract for the deep-link entry screen. A factory builds one per entry activity, and
 * it supplies the feature set, a mutable deep-link state holder and the link parser.
 */
package com.belrelor.android.app.aktiv_auth

import unnamed.AktivDeepLinkParser as DeepLinkParser
import unnamed.AktivDeepLinkState
import unnamed.FeatureSet
import unnamed.MutableValue

interface AktivDeepLinkComponent {
    interface AktivDeepLinkComponentFactory {
        fun create(
            activity: AktivDeepLinkEntryActivity,
        ): AktivDeepLinkComponent
    }

    fun features(): FeatureSet

    fun deepLinkStateFlow(): MutableValue<AktivDeepLinkState?>

    fun parser(): DeepLinkParser

}
