/*
 * Declares the feature flags the client knows, each pairing the flag name used by the server with
 * a default value of one of six kinds. The constructor overload that Java picks from the literal
 * type of the default records both the value and a FeatureType tag. fromServerName maps a server
 * flag name back to its constant. The typed getters return a default only when asked for the kind
 * matching that tag, so callers should read getType before choosing a getter.
 */
package com.belrelor.android.app.repository.features.model;

import com.belrelor.android.app.repository.features.model.force_upgrade_feature_models.ForceUpgradeType;

import java.util.Collections;

import unnamed.ForceUpgradeFeatureModel;
import unnamed.FrequencySchedule;
import unnamed.ForceUpgradeLinks;
import unnamed.LobbyWarningBannerFeatureModel;

/**
 * Feature flags, each with the name used by the server and a typed default value.
 */
public enum UserFeature {
    /**
     * Each bare true or false default picks the boolean overload, so these constants are tagged
     * FeatureType.Boolean and must be read with getBooleanValueDefault.
     */
    USE_CONTENT_SERVICE("android-only-use-content-service", false),
    FIRESTORE_TOP_HAT_TEST_STATUS("android-only-firestore-top-hat-test-status", false),
    ANDROID_SYMBOLS_INPUT("android-only-symbols-input", false),

    // FORCE UPDATE
    FORCE_UPGRADE_APP_VERSION("android-only-force-upgrade-alert",
            new ForceUpgradeFeatureModel(ForceUpgradeType.NONE.getValue(), new ForceUpgradeLinks("", ""), Collections.emptyList(), new FrequencySchedule())),
    /**
     * A model object has no more specific overload, so it goes through the Object constructor and
     * is tagged Json. Each constant evaluates its own argument list, so the two force-upgrade
     * constants hold separate model instances.
     */
    FORCE_UPGRADE_OS_VERSION("android-force-upgrade-os-version",
            new ForceUpgradeFeatureModel(ForceUpgradeType.NONE.getValue(), new ForceUpgradeLinks("", ""), Collections.emptyList(), new FrequencySchedule())),

    // ADA SUPPORT
    CHAT_SUPPORT("is-chat-support-enabled", true),
    EMAIL_SUPPORT("is-email-support-enabled", true),

    // Alternative NPS Student Question
    STUDENT_NPS_QUESTION_TITLE("student-nps-question-title", ""),
    AUTO_SAVE_STUDENT_ANSWER("tht-auto-save-student-answer", false),

    /**
     * A string literal picks the String overload rather than the Object one, because String is the
     * more specific parameter type, so this constant is tagged String.
     */
    STUDENT_SUPPORT_CHAT_URL("student-support-chat-url", "https://tophat-2.ada.support/chat/"),

    // Enable/disable the "What's New in the app" feature.
    ANDROID_WHATS_NEW_TOPIC("android-whats-new-topic", "none"),

    // Manage phone numbers
    ANDROID_CHANGE_PHONE_NUMBER("android-change-phone-number", false),

    /**
     * Collections.emptyList() has no typed overload, so it goes through the Object constructor and
     * the flag is tagged Json; callers get the default through getObjectValueDefault.
     */
    ANDROID_SCHEDULED_MAINTENANCE("android-scheduled-maintenance", Collections.emptyList()),

    ANDROID_USE_CONTENT_SERVICE_DISCUSSIONS("android-only-discussion-csm", false),

    ENABLE_ADVANCED_QUESTIONS("android-advanced-questions", false),
    ENABLE_ADVANCED_QUESTIONS_V2("android-advanced-questions-v2", false),

    ANDROID_USE_NEW_DEEP_LINK_FLOW("android-only-new-deep-link-flow", false),

    ENABLE_AIRSHIP("android-enable-airship", false),


    ENABLE_COURSE_MAPPING("android-only-course-mapping", false),

    ENABLE_MESSAGE_CENTER("android-enable-message-center", false),

    // Mobile Study Tools
    ENABLE_STUDY_TOOLS("android-only-enable-study-tools", false),
    ENABLE_QUESTION_NAVIGATION("android-question-navigation", false),

    // ACE PRIVATE TUTOR
    ENABLE_ACE_ENTRY_POINT("android-ai-private-tutor", false),

    ANDROID_LOBBY_WARNING_BANNER("android-lobby-warning-banner", new LobbyWarningBannerFeatureModel("", "")),

    ENABLE_NEW_GRADEBOOK("android-enable-gradebook-refresh", false),

    ENHANCED_PAGE_TOOLBAR("android-enhanced-page-toolbar", false),

    ENABLE_FULL_STORY("android-only-full-story", false),

    ACE_PRACTICE_BETA_COHORT("android-ace-practice-beta-cohort", Collections.emptyList()),

    ACE_PRACTICE_BLOCK_LIST("android-ace-practice-block-list", Collections.emptyList()),

    //CSM Feature flags
    CSM_ATTENDANCE("android-only-csm-attendance", false),
    CSM_GRADEBOOK("android-only-csm-gradebook", false),
    CSM_QUESTION_SERVICE("android-only-csm-question-service", false),
    CSM_TEST_STATUS("android-only-csm-test-status", false),
    CSM_PRESENTATIONS("android-only-csm-presentations", false),

    ENABLE_CLASSROOM_RELIABILITY("android-enable-classroom-reliability", false),

    SNS_NOTIFICATIONS("android-sns-notifications", false),

    // School-level offline mode
    ENABLED_OFFLINE_MODE("android-offline-mode", false),


    // course-level offline mode
    ENABLED_OFFLINE_MODE_COURSES("android-offline-mode-courses", false),

    //Ace Practice
    ACE_PRACTICE_ANDROID_QUESTIONS_NUMBER("ace-practice-android-questions-number", 10),
    //Ace Practice hints and explanations
    ANDROID_ENABLE_ACE_PRACTICE_HINTS_AND_EXPLANATIONS("android-enable-ace-practice-hints-and-explanations", false);

    /**
     * This is the only key that fromServerName compares against, and it must match the server's
     * flag name exactly, including case.
     */
    private final String apiName;
    /**
     * Only the value field named by type is set by the constructor; the rest keep their defaults
     * and stay hidden behind the type check in each getter.
     */
    private boolean booleanValueDefault;
    private double doubleValueDefault;
    private int intValueDefault;
    private long longValueDefault;
    private Object objectValueDefault;
    private String stringValueDefault = "";
    /**
     * This is set by every constructor and is the sole guard that the typed getters check.
     */
    private FeatureType type;

    UserFeature(String apiName, boolean booleanValueDefault) {
        this.apiName = apiName;
        this.booleanValueDefault = booleanValueDefault;
        this.type = FeatureType.Boolean;
    }

    UserFeature(String apiName, String stringValueDefault) {
        this.apiName = apiName;
        this.stringValueDefault = stringValueDefault;
        this.type = FeatureType.String;
    }

    UserFeature(String apiName, Object objectValueDefault) {
        this.apiName = apiName;
        this.objectValueDefault = objectValueDefault;
        this.type = FeatureType.Json;
    }

    /**
     * A long default such as 10L would select this overload and tag the flag Long.
     */
    UserFeature(String apiName, long longValueDefault) {
        this.apiName = apiName;
        this.longValueDefault = longValueDefault;
        this.type = FeatureType.Long;
    }

    /**
     * A double literal such as 0.5 would select this overload and tag the flag Double.
     */
    UserFeature(String apiName, double doubleValueDefault) {
        this.apiName = apiName;
        this.doubleValueDefault = doubleValueDefault;
        this.type = FeatureType.Double;
    }

    UserFeature(String apiName, int intValueDefault) {
        this.apiName = apiName;
        this.intValueDefault = intValueDefault;
        this.type = FeatureType.Int;
    }

    /**
     * Get the UserFeature from the apiFeatureName passed from server
     */
    public static UserFeature fromServerName(String serverName) {
        // A null name returns null before the loop, where equals on a null argument would return
        // false anyway.
        if (serverName == null) {
            return null;
        }
        // Does a linear scan over all constants in declaration order; the first constant whose
        // name matches wins.
        for (UserFeature value : values()) {
            if (value.getApiName().equals(serverName)) {
                return value;
            }
        }
        // Unknown or misspelled server names yield null, so callers must handle a flag the client
        // does not define.
        return null;
    }

    public String getApiName() {
        return apiName;
    }

    /**
     * Throws IllegalArgumentException if the flag is not tagged Boolean, with the flag name and
     * its real type in the message. For example, on ACE_PRACTICE_ANDROID_QUESTIONS_NUMBER it
     * reports type Int.
     */
    public boolean getBooleanValueDefault() throws IllegalStateException {
        if (type != FeatureType.Boolean) {
            throw new IllegalArgumentException(apiName + ": the type of this feature is: " + type + ", but you are trying to retrieve it as 'boolean'");
        }
        return booleanValueDefault;
    }

    public double getDoubleValueDefault() throws IllegalStateException {
        if (type != FeatureType.Double) {
            throw new IllegalArgumentException(apiName + ": the type of this feature is: " + type + ", but you are trying to retrieve it as 'double'");
        }
        return doubleValueDefault;
    }

    public int getIntValueDefault() throws IllegalStateException {
        if (type != FeatureType.Int) {
            throw new IllegalArgumentException(apiName + ": the type of this feature is: " + type + ", but you are trying to retrieve it as 'int'");
        }
        return intValueDefault;
    }

    public long getLongValueDefault() throws IllegalStateException {
        if (type != FeatureType.Long) {
            throw new IllegalArgumentException(apiName + ": the type of this feature is: " + type + ", but you are trying to retrieve it as 'long'");
        }
        return longValueDefault;
    }

    /**
     * Returns the shared default instance stored in the constant itself, so a caller that changes
     * it changes it for every later read.
     */
    public Object getObjectValueDefault() throws IllegalStateException {
        if (type != FeatureType.Json) {
            throw new IllegalArgumentException(apiName + ": the type of this feature is: " + type + ", but you are trying to retrieve it as 'Object'");
        }
        return objectValueDefault;
    }

    /**
     * Only constants built from a String default pass this check. For example,
     * ANDROID_WHATS_NEW_TOPIC returns "none".
     */
    public String getStringValueDefault() throws IllegalStateException {
        if (type != FeatureType.String) {
            throw new IllegalArgumentException(apiName + ": the type of this feature is: " + type + ", but you are trying to retrieve it as 'String'");
        }
        return stringValueDefault;
    }

    /**
     * Callers can switch on this value to pick the matching typed getter and avoid the exceptions
     * above.
     */
    public FeatureType getType() {
        return type;
    }
}
