/*
 * Declares the app's flags as one singleton registry of FeatureFlag values, each pairing a string
 * key with a default value. Each flag's generic parameter is inferred from its default, so the
 * default's class fixes T. Boolean, String and Int flags leave type null. Structured flags pass a
 * Type that describes their model class.
 */
package com.belrelor.android.app.repository.features.launchdarkly

import androidx.annotation.Keep
import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow
import com.belrelor.android.app.repository.features.model.force_upgrade_feature_models.ForceUpgradeType
import unnamed.ForceUpgradeFeatureModel
import unnamed.ForceUpgradeLinks
import unnamed.FrequencySchedule
import unnamed.LobbyWarningBannerFeatureModel
import com.google.gson.reflect.TypeToken

@Keep
object FeatureFlags {
    val useContentService = FeatureFlag("android-only-use-content-service", false)

    /**
     * The default has ForceUpgradeType.NONE, blank links, no items and an empty schedule. A plain
     * class literal is enough here because the model has no generic parameters.
     */
    val forceUpgradeApp = FeatureFlag(
        key = "android-only-force-upgrade-alert",
        default = ForceUpgradeFeatureModel(
            type = ForceUpgradeType.NONE.value,
            links = ForceUpgradeLinks(
                title = "",
                subTitle = ""
            ),
            items = emptyList(),
            schedule = FrequencySchedule()
        ),
        type = ForceUpgradeFeatureModel::class.java
    )

    /**
     * It has the same default shape and model type as forceUpgradeApp but its own key, so the two
     * values are separate.
     */
    val forceUpgradeOs = FeatureFlag(
        key = "android-force-upgrade-os-version",
        default = ForceUpgradeFeatureModel(
            type = ForceUpgradeType.NONE.value,
            links = ForceUpgradeLinks(
                title = "",
                subTitle = ""
            ),
            items = emptyList(),
            schedule = FrequencySchedule()
        ),
        type = ForceUpgradeFeatureModel::class.java
    )

    val emailSupport = FeatureFlag("is-email-support-enabled", true)

    /**
     * The default is the literal string "none" rather than null, so T is a non-null String.
     */
    val whatsNewTopic = FeatureFlag("android-whats-new-topic", "none")

    /**
     * The anonymous TypeToken subclass keeps the full List<PlannedMaintenanceWindow> type, which a
     * class literal cannot express because List::class.java drops the element type.
     */
    val scheduledMaintenance = FeatureFlag(
        "android-scheduled-maintenance",
        emptyList<PlannedMaintenanceWindow>(),
        object : TypeToken<List<PlannedMaintenanceWindow>>() {}.type
    )

    val useContentServiceDiscussions = FeatureFlag(("android-only-discussion-csm"), false)

    val enableAdvancedQuestionsV2 = FeatureFlag("android-advanced-questions-v2", false)

    val enableAirship = FeatureFlag("android-enable-airship", false)

    val courseMapping = FeatureFlag("android-only-course-mapping", false)

    val enableMessageCenter = FeatureFlag("android-enable-message-center", false)

    val enableStudyTools = FeatureFlag("android-only-enable-study-tools", false)

    /**
     * The model is not generic, so this TypeToken gives the same Type the class literal would.
     */
    val lobbyWarningBanner = FeatureFlag(
        key = "android-lobby-warning-banner",
        default = LobbyWarningBannerFeatureModel(
            title = "",
            message = ""
        ),
        type = object : TypeToken<LobbyWarningBannerFeatureModel>() {}.type
    )
    val enableAce = FeatureFlag("android-ai-private-tutor", false)

    val enableFullStory = FeatureFlag("android-only-full-story", false)

    val csmAttendance = FeatureFlag("android-only-csm-attendance", false)

    val csmGradebook = FeatureFlag("android-only-csm-gradebook", false)

    val csmQuestionService = FeatureFlag("android-only-csm-question-service", false)

    val csmTestStatus = FeatureFlag("android-only-csm-test-status", false)

    val csmPresentations = FeatureFlag("android-only-csm-presentations", false)

    val csmFiles = FeatureFlag("android-csm-files", false)

    val enabledOfflineMode = FeatureFlag("android-offline-mode", false)

    val enabledOfflineModeCourses = FeatureFlag("android-offline-mode-courses", false)

    /**
     * The default of 10 makes this an Int flag.
     */
    val acePracticeQuestionsNumber = FeatureFlag("ace-practice-android-questions-number", 10)

    val enableAcePracticeHintsAndExplanations = FeatureFlag("android-enable-ace-practice-hints-and-explanations", false)

    val acePracticeEntryPoint = FeatureFlag("android-ace-practice-entry-point", false)

    val honeycombOpenTelemetry = FeatureFlag("android-honeycomb-opentelemetry", false)

    val snowplow = FeatureFlag("android-snowplow", false)

    /**
     * It is one of three Boolean flags that default to true, along with emailSupport and
     * qrCodeScannerAttendance.
     */
    val acePracticeV2 = FeatureFlag("android-ace-practice-v2", true)

    val acePersonalization = FeatureFlag("android-ace-personalization", false)

    val qrCodeScannerAttendance = FeatureFlag("android-qrcode-attendance", true)

    val applyFreeTrial = FeatureFlag("android-auto-apply-free-trial", false)

    val tts = FeatureFlag("android-tts", false)

    /**
     * It has its own key, separate from tts, and neither default depends on the other.
     */
    val ttsFeedback = FeatureFlag("android-tts-feedback", false)
}
