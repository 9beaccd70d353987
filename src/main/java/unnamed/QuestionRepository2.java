package unnamed;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import com.belrelor.android.app.questions.models.QuestionRetrievalTime;

import io.reactivex.functions.Function;
import java.time.chrono.ChronoZonedDateTime;

/**
 * Fetches questions and records the server time at which they were retrieved.
 */
public class QuestionRepository2 {

    private ConfigStore questionApi;
    private DateTimeParser dateParser;
    private Clock4 clock;
    private Scheduler scheduler;

    public QuestionRepository2(ConfigStore questionApi, DateTimeParser dateParser, Clock4 clock, Scheduler scheduler) {
        this.questionApi = questionApi;
        this.dateParser = dateParser;
        this.clock = clock;
        this.scheduler = scheduler;
    }

    public Observable<QuestionRecord> fetchQuestion(String questionId) {
        // The mapping runs on the emitting thread. observeOn switches only the handling downstream
        // of it.
        return questionApi.getQuestion(questionId)
                .map(new Function<retrofit2.Response<QuestionRecord>, QuestionRecord>() {
                    @Override
                    public QuestionRecord apply(retrofit2.Response<QuestionRecord> record) {
                        QuestionRecord questionRecord = record.body();
                        if (questionRecord == null) {
                            throw new IllegalStateException("Question response has no body, HTTP " + record.code());
                        }
                        String dateHeader = record.headers().get("date");
                        ChronoZonedDateTime zonedDateTime = QuestionRepository2.this.dateParser
                                .parseDateTime(dateHeader);

                        // If the Date header cannot be parsed, the record is returned unchanged,
                        // without a retrieval time.
                        if (zonedDateTime != null) {
                            // Pairs the server time from the Date header, in epoch millis, with
                            // the local clock's elapsedRealtime read while this mapping runs.
                            QuestionRetrievalTime retrievalTime = new QuestionRetrievalTime(
                                    zonedDateTime.toInstant().toEpochMilli(),
                                    QuestionRepository2.this.clock.elapsedRealtime());
                            QuestionMetadata.Builder metadataBuilder =
                                    questionRecord.getQuestion().getMetadata().withRetrievalTime(retrievalTime);
                            QuestionMetadata metadata = metadataBuilder.build();
                            // The record is rebuilt through builders rather than modified, so only
                            // the returned record carries the retrieval time.
                            QuestionRecord.Builder recordBuilder = questionRecord.toBuilder()
                                    .setMetadata(metadata);

                            questionRecord = recordBuilder.build();
                        }
                        return questionRecord;
                    }
                })
                .observeOn(scheduler);
    }

}
