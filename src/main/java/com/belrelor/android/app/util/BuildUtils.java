/*
 * Build facts: flavor and build type are parsed lazily from fixed strings and cached in volatile
 * static fields, while the date, commit, version and debuggable flag are returned as constants.
 * The flavor predicates compare against the cached flavor.
 */
package com.belrelor.android.app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.SemanticVersion;

public class BuildUtils {
    /**
     * Null until the first getFlavor call; if two threads race, each parses the same string and
     * both store the same enum constant.
     */
    @Nullable
    private static volatile BuildFlavor flavor = null;

    @Nullable
    private static volatile BuildType buildType = null;

    public static BuildFlavor getFlavor() {
        if (flavor == null) {
            // "prod" matches PRODUCTION in fromGradleName.
            flavor = BuildFlavor.parse("prod");
        }
        return flavor;
    }

    public static String getBuildDate() {
        return "Thu Jun 26 20:37:08 2025 +0000";
    }

    public static BuildType getBuildType() {
        if (buildType == null) {
            buildType = BuildType.parse("release");
        }
        return buildType;
    }

    public static String getCommitHash() {
        return "d71c3b6";
    }

    @NonNull
    public static SemanticVersion getVersion() {
        // Parsed again on each call; a null result means the string is not a valid version and
        // becomes an IllegalStateException.
        final SemanticVersion version = SemanticVersion.parse("8.67.0");
        if (version == null) {
            throw new IllegalStateException("Looks like the app is configured with an invalid version! " +
                    "Please check dependencies.gradle");
        }

        return version;
    }

    public static boolean isDebuggable() {
        return false;
    }

    /** The same, in the property form the Kotlin callers read it in. */
    public static final boolean isDebuggable = isDebuggable();

    public static boolean isDevelopment() {
        return getFlavor() == BuildFlavor.DEVELOPMENT;
    }

    public static boolean isProduction() {
        return getFlavor() == BuildFlavor.PRODUCTION;
    }

    public static boolean isStage() {
        return getFlavor() == BuildFlavor.STAGE;
    }

    public enum BuildFlavor {
        PRODUCTION("prod"),
        STAGE("stage"),
        DEVELOPMENT("dev");

        private final String gradleName;

        BuildFlavor(String gradleName) {
            this.gradleName = gradleName;
        }

        static BuildFlavor parse(String input) {
            return fromGradleName(input);
        }

        private static BuildFlavor fromGradleName(String name) {
            for (BuildFlavor flavor : values()) {
                // Substring test in declaration order, so the first constant whose name appears
                // wins: "proddev" gives PRODUCTION, "develop" gives DEVELOPMENT, and no match
                // falls back to PRODUCTION.
                if (name.contains(flavor.gradleName)) {
                    return flavor;
                }
            }
            return PRODUCTION;
        }

        @Override
        public String toString() {
            // Returns the Gradle name, so parse(toString()) gives back the same constant.
            return gradleName;
        }
    }

    public enum BuildType {
        DEBUG("debug"),
        RELEASE("release");

        private final String gradleBuildType;

        BuildType(String gradleBuildType) {
            this.gradleBuildType = gradleBuildType;
        }

        static BuildType parse(String input) {
            return fromGradleBuildType(input);
        }

        private static BuildType fromGradleBuildType(String name) {
            for (BuildType type : values()) {
                // Exact, case-sensitive match: "Debug" matches nothing and falls back to RELEASE,
                // as does a null name.
                if (type.gradleBuildType.equals(name)) {
                    return type;
                }
            }

            return RELEASE;
        }

        @Override
        public String toString() {
            return gradleBuildType;
        }
    }
}
