/*
 * Exposes tutorial sections as items, with a nested factory that builds instances.
 */
package com.belrelor.android.app.developer.preferences.whatsnew

import unnamed.TutorialSection

interface WhatsNewContent {

    val items: List<TutorialSection>

    interface Factory {
        fun create(): WhatsNewContent
    }
}
