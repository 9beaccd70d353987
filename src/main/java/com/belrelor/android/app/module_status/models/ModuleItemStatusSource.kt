package com.belrelor.android.app.module_status.models

/**
 * Where a module item's status came from: one of the viewable-status endpoints, the live status
 * documents (or their overrides), or elsewhere.
 */
enum class ModuleItemStatusSource {
    ALL_VIEWABLE_ENDPOINT,
    STUDENT_VIEWABLE_ENDPOINT,
    CUSTOM_VIEWABLE_ENDPOINT,
    MIS_FIRESTORE,
    MIS_FIRESTORE_OVERRIDE,
    OTHER,
}
