/*
 * Caches a question as an entry keyed by its id, together with the module item status and a
 * timestamp read when the entry was built. QuestionSubmissionFactory is the mapping function that
 * builds these entries. It reads the timestamp from its ExpirationResolver, resolves the status
 * from a module index set through setModuleIndex, and stamps the entry with the clock.
 * parseTimestamp turns server timestamp strings into epoch milliseconds.
 */
package unnamed;

import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.questions.models.Question;

import io.reactivex.functions.Function;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

public class QuestionSubmission extends CacheEntry<Question<?, ?, ?, ?>> {

    private final long submittedAt;

    private ModuleItemStatus status;

    public QuestionSubmission(
            Question<?, ?, ?, ?> request,
            boolean delayed,
            long expiresAt,
            long submittedAt,
            ModuleItemStatus moduleItemStatus
    ) {
        // The question's own id is the cache key, so entries built for the same question share a
        // key.
        super(
                request.getId(),
                request,
                delayed,
                expiresAt
        );
        this.submittedAt = submittedAt;
        this.status = moduleItemStatus;
    }

    public ModuleItemStatus getStatus() {
        return status;
    }

    public Question<?, ?, ?, ?> getQuestion() {
        return getValue();
    }

    /** When the question's item was activated, as the factory read it at caching time. */
    public long cachedActivatedAt() {
        return submittedAt;
    }

    /** The form callers parse server timestamps in; see parseTimestamp. */
    public static long parseTime(String serverTimestamp) {
        return parseTimestamp(serverTimestamp);
    }

    /** The name callers build the mapper under. */
    public static class Factory extends QuestionSubmissionFactory {
        public Factory(boolean reviewing, ExpirationResolver timeSource, Clock4 clock) {
            super(reviewing, timeSource, clock);
        }
    }

    public static class QuestionSubmissionFactory implements Function<Question, QuestionSubmission> {

        private final boolean reviewing;

        private final ExpirationResolver timeSource;

        /**
         * Null until setModuleIndex is called; while it is null, every entry gets status UNKNOWN
         * unless inactive is set.
         */
        private ExpirationConfig moduleIndex;

        private final Clock4 clock;

        private boolean inactive;

        public QuestionSubmissionFactory(boolean reviewing, ExpirationResolver timeSource, Clock4 clock) {
            this.reviewing = reviewing;
            this.timeSource = timeSource;
            this.clock = clock;
        }

        @Override
        public QuestionSubmission apply(Question question) throws Exception {
            CourseDetails moduleItem;
            String questionId = question.getQuestionDetails().getId();
            String secondaryQuestionId = question.getQuestionDetails().getParentId();
            long submittedAt = timeSource.getTimestamp(questionId, secondaryQuestionId);
            ModuleItemStatus status;
            if (inactive) {
                status = ModuleItemStatus.INACTIVE;
            } else if (moduleIndex == null) {
                status = ModuleItemStatus.UNKNOWN;
            } else {
                // If id c has no item but its parent p does, p's status is used; if neither is
                // found, the status is UNKNOWN.
                moduleItem = moduleIndex.getItemsById().get(questionId);
                if (moduleItem == null && secondaryQuestionId != null) {
                    moduleItem = moduleIndex.getItemsById().get(secondaryQuestionId);
                }
                status = moduleItem == null ? ModuleItemStatus.UNKNOWN : moduleItem.getStatus();
            }
            // reviewing fills the entry's delayed argument and clock.now() its expiresAt argument.
            return new QuestionSubmission(
                    question,
                    reviewing,
                    clock.now(),
                    submittedAt,
                    status
            );
        }

        public void setModuleIndex(ExpirationConfig moduleIndex) {
            this.moduleIndex = moduleIndex;
        }
    }

    public static long parseTimestamp(String serverTimestamp) {
        // The xxxx offset has no colon, as in +0200 or +0000. Seconds are required and fractions
        // are not accepted; any other input makes parse throw DateTimeParseException.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxxx");
        OffsetDateTime time = OffsetDateTime.parse(serverTimestamp, format);
        return time.toInstant().toEpochMilli();
    }
}
