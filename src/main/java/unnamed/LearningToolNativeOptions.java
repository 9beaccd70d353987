/*
 * Immutable set of three flags on how a learning tool is handled natively, created only through
 * its Builder. The Builder collects flags with chained setters, each false unless set, and build
 * copies them into a new instance. Later Builder changes don't affect instances already built.
 */
package unnamed;

public class LearningToolNativeOptions {

    private boolean supportedNatively;
    private boolean jsNativeCommunicationRequired;
    private boolean nativeSubmissionRequired;

    /**
     * Private so that instances come only from Builder.build.
     */
    private LearningToolNativeOptions(boolean isSupportedNatively, boolean isJsNativeCommunicationRequired,
                                      boolean isNativeSubmissionRequired) {
        this.supportedNatively = isSupportedNatively;
        this.jsNativeCommunicationRequired = isJsNativeCommunicationRequired;
        this.nativeSubmissionRequired = isNativeSubmissionRequired;
    }

    public boolean isNativeSubmissionRequired() {
        return nativeSubmissionRequired;
    }

    public boolean isSupportedNatively() {
        return supportedNatively;
    }

    @Override
    public String toString() {
        return "LearningToolNativeOptions{" +
                "isSupportedNatively=" + supportedNatively +
                ", isJsNativeCommunicationRequired=" + jsNativeCommunicationRequired +
                ", isNativeSubmissionRequired=" + nativeSubmissionRequired +
                '}';
    }

    /**
     * Setters return the builder for chaining and can be called in any order; calling build again
     * gives a separate instance with the flags as they are at that moment.
     */
    public static final class Builder {
        private boolean supportedNatively;
        private boolean jsNativeCommunicationRequired;
        private boolean nativeSubmissionRequired;

        public Builder setSupportedNatively(boolean supportedNatively) {
            this.supportedNatively = supportedNatively;
            return this;
        }

        public Builder setNativeSubmissionRequired(boolean nativeSubmissionRequired) {
            this.nativeSubmissionRequired = nativeSubmissionRequired;
            return this;
        }

        public Builder setJsNativeCommunicationRequired(boolean jsNativeCommunicationRequired) {
            this.jsNativeCommunicationRequired = jsNativeCommunicationRequired;
            return this;
        }

        /**
         * Argument order must match the private constructor: supported, JS communication, then
         * submission; since all three are boolean, a swap would compile and silently mix flags.
         */
        public LearningToolNativeOptions build() {
            return new LearningToolNativeOptions(supportedNatively,
                    jsNativeCommunicationRequired,
                    nativeSubmissionRequired);
        }
    }
}
