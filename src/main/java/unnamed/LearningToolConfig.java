/*
 * Immutable settings for opening a learning tool's page, built with the nested Builder and read
 * back only through getters. build copies the builder's four values into the private constructor,
 * so later setter calls on the same builder leave configs already built unchanged. Display mode
 * starts as PRESENTATION, while view type and feedback stay null and native submission false
 * unless set; LearningToolLauncher adds the view_type, feedback and native_submission query
 * parameters only when they are set.
 */
package unnamed;

import com.belrelor.android.app.learning_tools.js_interface.LearningToolDisplayMode;
import com.belrelor.android.app.learning_tools.js_interface.LearningToolViewType;

/**
 * What a learning tool's page is asked to show when the app opens it: its display mode, the view
 * (the student's feedback...), the feedback to show and whether the app submits the answer.
 */
public class LearningToolConfig {
    private final LearningToolDisplayMode displayMode;
    private final LearningToolViewType viewType;
    private final QuestionFeedback feedback;
    private final boolean nativeSubmissionRequired;

    private LearningToolConfig(Builder builder) {
        displayMode = builder.displayMode;
        viewType = builder.viewType;
        feedback = builder.feedback;
        nativeSubmissionRequired = builder.nativeSubmissionRequired;
    }

    public LearningToolDisplayMode getDisplayMode() {
        return displayMode;
    }

    public LearningToolViewType getViewType() {
        return viewType;
    }

    /**
     * Null means no feedback; the launcher then adds neither the correctness nor the feedback
     * parameter.
     */
    public QuestionFeedback getFeedback() {
        return feedback;
    }

    /**
     * When true, the launcher adds native_submission=true to the page address.
     */
    public boolean isNativeSubmissionRequired() {
        return nativeSubmissionRequired;
    }

    public static class Builder {
        /**
         * Preset so that a builder with nothing set still gives the launcher a display mode for
         * its display_mode parameter.
         */
        private LearningToolDisplayMode displayMode = LearningToolDisplayMode.PRESENTATION;
        private LearningToolViewType viewType;
        private QuestionFeedback feedback;
        private boolean nativeSubmissionRequired;

        /**
         * Each setter returns this builder so calls can be chained.
         */
        public Builder setDisplayMode(LearningToolDisplayMode displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder setViewType(LearningToolViewType viewType) {
            this.viewType = viewType;
            return this;
        }

        public Builder setFeedback(QuestionFeedback feedback) {
            this.feedback = feedback;
            return this;
        }

        public Builder setNativeSubmissionRequired(boolean nativeSubmissionRequired) {
            this.nativeSubmissionRequired = nativeSubmissionRequired;
            return this;
        }

        /**
         * May be called again; each call makes a new config from the builder's current values.
         */
        public LearningToolConfig build() {
            return new LearningToolConfig(this);
        }
    }
}
