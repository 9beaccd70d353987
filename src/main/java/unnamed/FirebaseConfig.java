/*
 * Holds the six settings that identify a Firebase project and converts them into FirebaseOptions.
 * A Builder collects the values through chained setters, and build() copies them into a config
 * whose fields cannot change. toFirebaseOptions() then maps each field onto the matching
 * FirebaseOptions setter. Only the project id is exposed directly.
 */
package unnamed;

import com.google.firebase.FirebaseOptions;

/**
 * The Firebase project that the server names for a course's live data (its Firestore): the
 * fields of the server's "config" object, and the options the app initializes Firebase with.
 */
public class FirebaseConfig {
    private final String apiKey;
    private final String appId;
    private final String databaseUrl;
    private final String messagingSenderId;
    private final String projectId;
    private final String storageBucket;

    /**
     * Fields not set on the builder stay null here and are passed on as null.
     */
    private FirebaseConfig(Builder builder) {
        apiKey = builder.apiKey;
        appId = builder.appId;
        databaseUrl = builder.databaseUrl;
        messagingSenderId = builder.messagingSenderId;
        projectId = builder.projectId;
        storageBucket = builder.storageBucket;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Builds fresh options on every call; messagingSenderId is passed as the GCM sender id.
     */
    public FirebaseOptions toFirebaseOptions() {
        return new FirebaseOptions.Builder()
                .setApiKey(apiKey)
                .setApplicationId(appId)
                .setDatabaseUrl(databaseUrl)
                .setGcmSenderId(messagingSenderId)
                .setProjectId(projectId)
                .setStorageBucket(storageBucket)
                .build();
    }

    /**
     * Every setter returns the builder for chaining, and a later call to the same setter replaces
     * the earlier value.
     */
    public static class Builder {
        private String apiKey;
        private String appId;
        private String databaseUrl;
        private String messagingSenderId;
        private String projectId;
        private String storageBucket;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setMessagingSenderId(String messagingSenderId) {
            this.messagingSenderId = messagingSenderId;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            this.storageBucket = storageBucket;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so changing the builder
         * afterwards leaves configs already built unchanged.
         */
        public FirebaseConfig build() {
            return new FirebaseConfig(this);
        }
    }
}
