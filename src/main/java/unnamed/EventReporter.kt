/*
 * Turns app actions into analytics events shaped as sentences (actor, verb, direct, indirect and
 * prepositional objects) and sends each one to three reporters. Most public methods build a
 * Sentence on the caller's thread, with the actor taken from the current user id.
 * scheduleReportEvent then queues the work on the executor, where buildEvent adds device, session,
 * user and timezone context and dispatchEvent sends the result to Honeycomb, Helios and Snowplow
 * in that order. Question actions look in questionCache first and then in questionSession to
 * choose the direct object, and error paths turn a Throwable into string properties. reportMetric
 * instead hands its properties to metricToHeliosMapper and passes this reporter along with them.
 */
package unnamed

import android.os.Build
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.helios.enums.PracticeAnswerType
import com.belrelor.android.app.util.metrics.helios.event.Verbs
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.Executor

/**
 * Open class that also serves as a PageActivityListener; reportPageStart and reportPageTime are
 * that interface's overrides. The dependencies split the work: sessionManager supplies the user
 * and server context, courseSessionManager supplies the session id, clock supplies the timestamp,
 * and the three reporters receive the finished event.
 */
open class EventReporter(
    private val sessionManager: SessionManager,
    private val courseSessionManager: CourseSessionController,
    private val executor: Executor,
    private val clock: Clock4,
    private val metricToHeliosMapper: MetricToHeliosMapper,
    private val heliosReporter: HeliosEventPublisher,
    private val honeycombReporter: HoneycombReporter,
    private val snowplowReporter: SnowplowReporter,
) : PageActivityListener {

    /**
     * Set from outside. While it is null, every question action skips the cache lookup and goes
     * straight to the learning-tool path.
     */
    var questionCache: QuestionRepository<Question<*, *, *, *>, QuestionSubmission>? = null

    /**
     * The open course's learning tools (set while a course is open). When it is null or has no
     * entry for an id, the learning-tool path reports a plain "question" object.
     */
    var questionSession: QuestionSessionFetcher? = null

    /**
     * Every queued event is built and dispatched through this single executor, so any threading or
     * ordering between events is whatever that executor provides.
     */
    private fun runOnExecutor(runnable: Runnable) {
        executor.execute(runnable)
    }

    /**
     * The Sentence is built before this call, so its actor is read at call time. The session
     * fields, the timestamp and the timezone are read later, when the executor runs the task
     * inside buildEvent.
     */
    private fun scheduleReportEvent(
        sentence: Sentence, optionalEventProperties: Map<String, String>? = null,
        extras: Map<String, String>? = null,
    ) =
        runOnExecutor(Runnable { reportEvent(sentence, optionalEventProperties, extras) })

    // E-mail addresses of internal users
    private val internalEmailPattern = ".*(@corp\\.example|@corpmail\\.example)$".toRegex()

    /**
     * Constructs the full HeliosEvent that should be reported.
     * It includes all global parameters.
     */
    private fun buildEvent(
        sentence: Sentence,
        optionalEventProperties: Map<String, String>?,
        extras: Map<String, String>?,
    ): HeliosEvent {
        // Both values are read again for every event, not cached.
        val systemOSVersion = Build.VERSION.RELEASE
        val deviceModel = Build.MODEL

        // Each chain yields null when there is no active session or when any link is missing, and
        // the event then carries a null for that field. activeSession is read separately by each
        // of these four lines.
        val country = sessionManager.activeSession?.serverConfig?.serverAddress?.countryCodeOrNull
        val institutionId = sessionManager.activeSession?.user?.organizationDetails?.id
        val userId = sessionManager.activeSession?.user?.baseDetails?.id
        // Stays null when there is no email. Otherwise it holds the result of matches, which tests
        // the whole address against the pattern, so the address must end exactly with one of the
        // listed suffixes. The same suffix followed by more characters gives false.
        val isInternalUser = sessionManager.activeSession?.user?.baseDetails?.email?.let { email ->
            internalEmailPattern.matches(email)
        }

        // The timestamp comes from clock.epochMillis() when the executor builds the event, not
        // from when the report method was called.
        return HeliosEvent(
            systemOSVersion = systemOSVersion,
            appVersion = "8.67.0",
            deviceModel = deviceModel,
            country = country,
            institutionId = institutionId,
            userId = userId,
            isInternalUser = isInternalUser,
            sessionId = courseSessionManager.sessionId,
            timestamp = clock.epochMillis(),
            userTimezone = getTimezoneOffsetHours().toString(),
            sentence = sentence,
            optionalEventProperties = optionalEventProperties,
            extras = extras
        )
    }

    /**
     * Maps a learning tool type to the tool id and component name reported for it.
     */
    private fun buildLearningToolObject(learningToolQuestionId: String, learningToolType: String?): AnalyticsEvent {
        // Both fields stay null when learningToolType is null, so a question with no tool type
        // still reports a learning_tool object, just with no tool fields.
        var learningToolId: String? = null
        var componentName: String? = null

        if (learningToolType != null) {
            // Any non-null type starts as "question_service". The learnosity and chemaxon branches
            // overwrite it with "learnosity", the three question-service branches keep it, and the
            // else branch clears it. Example: "graded_calculation-gradedcalculationquestion" gives
            // question_service and graded_calculation. "chemaxon_chemistry_drawing" gives
            // learnosity and chemaxon_drawing. An unlisted type gives null for both fields.
            learningToolId = "question_service"
            when (learningToolType) {
                "learnosity_math_formula" -> {
                    learningToolId = "learnosity";
                    componentName = "math_response";
                }
                "learnosity_chemistry_formula" -> {
                    learningToolId = "learnosity";
                    componentName = "chemistry_response";
                }
                "learnosity_graphing" -> {
                    learningToolId = "learnosity";
                    componentName = "graph_response";
                }
                "chemaxon_chemistry_drawing" -> {
                    learningToolId = "learnosity";
                    componentName = "chemaxon_drawing";
                }
                "data_graph-datagraphquestion" -> componentName = "data_graph"
                "graded_calculation-gradedcalculationquestion" -> componentName = "graded_calculation"
                "document_upload-documentuploadquestion" -> componentName = "document_upload"
                else -> learningToolId = null
            }
        }

        // heliosType is "learning_tool" whatever the mapping produced, including when both tool
        // fields are null.
        return AnalyticsEvent(
            id = learningToolQuestionId,
            heliosType = "learning_tool",
            learningToolId = learningToolId,
            componentName = componentName
        )
    }

    /**
     * Reached only through the private reportEvent, which runs inside the executor task, so
     * dispatch happens on the executor thread. Each reporter receives the same HeliosEvent
     * instance.
     */
    private fun dispatchEvent(heliosEvent: HeliosEvent) {
        // The debug log line contains the event's full toString, including user id and properties.
        LogDispatcher.debug("EventReporter", heliosEvent.toString())

        honeycombReporter.report(heliosEvent)
        heliosReporter.publish(heliosEvent)
        snowplowReporter.report(heliosEvent)
    }

    /**
     * Reports a single event to Honeycomb, Helios and Snowplow.
     *
     * @param sentence The sentence describing the event that should be reported.
     */
    private fun reportEvent(
        sentence: Sentence,
        optionalEventProperties: Map<String, String>?,
        extras: Map<String, String>?,
    ) {
        // Building and dispatching happen together on the same executor task, so the context read
        // by buildEvent belongs to the moment of dispatch.
        val heliosEvent = buildEvent(sentence, optionalEventProperties, extras)
        dispatchEvent(heliosEvent)
    }

    /**
     * Gets the timezone offset from UTC in hours
     */
    private fun getTimezoneOffsetHours(): Int {
        // GregorianCalendar() uses the device's default time zone, so the offset follows the
        // current system setting each time an event is built.
        val timeZone = GregorianCalendar().timeZone

        // DST savings are added only while the zone is currently in daylight time. The millisecond
        // total is then divided by 3600000 with integer division, which truncates toward zero.
        // Example: a zone at UTC+1 with 3600000 ms of DST, during summer, gives 7200000 / 3600000
        // = 2. A raw offset of +5:30 (19800000) gives 5. A raw offset of -3:30 (-12600000) gives
        // -3.
        return when (timeZone.inDaylightTime(Date())) {
            true -> timeZone.rawOffset + timeZone.dstSavings
            false -> timeZone.rawOffset
        }.div(3600000)
    }

    /**
     * Reports a question action with error handling.
     */
    fun reportQuestionActionWithError(
        questionId: String,
        verb: Verbs,
        extras: MutableMap<String, String>?,
        throwable: Throwable?,
    ) {
        // When the caller passes a map, that same map is used, so the error keys are written into
        // the caller's own map. Passing null gives a fresh empty map instead.
        val eventProperties = extras ?: mutableMapOf()
        // Error details are added only when a throwable is given. Without one, the properties are
        // exactly the caller's extras.
        throwable?.apply { putErrorDetails(this, eventProperties) }

        // There are three outcomes. If there is no cache, the learning-tool path runs at once. If
        // the lookup fails, the error callback runs the learning-tool path. Each value delivered
        // to the success callback schedules one question event. Neither learning-tool call passes
        // eventProperties, so the extras and error details reach only the cached-question branch.
        questionCache?.observeQuestion(questionId)
            ?.subscribe({ questionSubmission ->
                val type = questionSubmission.question.questionType

                // The direct object is a "question" whose third field is the question's type
                // rendered by toHeliosReportableString.
                scheduleReportEvent(
                    Sentence(
                        actor = getCurrentActor(),
                        verb = verb,
                        directObject = AnalyticsEvent(questionId, "question", type.toHeliosReportableString())
                    ),
                    eventProperties
                )
            }, {
                // If the cache lookup fails, it falls back to the open course's learning tools
                // rather than dropping the report.
                reportLearningToolQuestionAction(questionId, verb)
            }) ?: reportLearningToolQuestionAction(questionId, verb)
    }

    /**
     * Reports a question action.
     */
    fun reportQuestionAction(questionId: String, verb: Verbs, extras: MutableMap<String, String>?) {
        // Same path with no throwable, so only the caller's extras are sent, and only if the
        // question is found in the cache.
        reportQuestionActionWithError(questionId, verb, extras, null)
    }

    /**
     * Reports a learning tool question action.
     */
    private fun reportLearningToolQuestionAction(
        questionId: String,
        verb: Verbs,
        extras: Map<String, String>? = null,
    ) {
        // The result is null both when no course is open and when the open course has no entry for
        // this id. Both cases fall through to the plain question report below.
        val cachedQuestion = questionSession?.getCached(questionId)
        if (cachedQuestion != null) {
            // The type may be null, in which case buildLearningToolObject returns a learning_tool
            // object with no tool id or component.
            val learningToolType = cachedQuestion.details.learningToolType

            scheduleReportEvent(
                Sentence(
                    actor = getCurrentActor(),
                    verb = verb,
                    directObject = buildLearningToolObject(questionId, learningToolType)
                ),
                extras
            )
            // Returning here ensures that a cached learning-tool question produces exactly one
            // event and does not also send the plain question event below.
            return
        }

        // Used when no learning-tool entry exists. This object has only an id and the "question"
        // type.
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(),
                verb = verb,
                directObject = AnalyticsEvent(questionId, "question")
            ),
            extras
        )
    }

    /**
     * Puts error details into an event properties map.
     */
    private fun putErrorDetails(throwable: Throwable, eventProperties: MutableMap<String, String>) {
        // "application" is the type for any throwable that is neither of the two matched classes.
        // Its message is still reported.
        var errorType = "application";
        var httpCode: Number? = null
        var httpResponseBody: String? = null
        var errorUrl: String? = null
        val errorMessage: String? = throwable.message

        // The first matching branch wins. Only ApiException supplies an HTTP code and a response
        // body, while both classes supply a url.
        when (throwable) {
            is NoNetworkException -> {
                errorType = "network";
                errorUrl = throwable.url;
            }
            is ApiException -> {
                errorType = "client-server";
                httpCode = throwable.httpCode
                httpResponseBody = throwable.httpResponseBody
                errorUrl = throwable.url;
            }
        }

        // errorType is always written and replaces any value the caller put under that key. The
        // other four keys are written only when non-null. Example: an ApiException with code 404,
        // a url and no body gives errorType "client-server", httpCode "404" and url, plus
        // errorMessage if there is one. Any httpResponseBody the caller already supplied is left
        // as it was.
        eventProperties["errorType"] = errorType
        errorMessage?.also { eventProperties["errorMessage"] = it }
        httpCode?.also { eventProperties["httpCode"] = it.toString() }
        httpResponseBody?.also { eventProperties["httpResponseBody"] = it }
        errorUrl?.also { eventProperties["url"] = it }
    }

    /**
     * Runs on the caller's thread when the Sentence is built, so the actor is the user at report
     * time, even if the session changes before the executor runs.
     */
    private fun getCurrentActor(): AnalyticsEvent = AnalyticsEventFactory.studentUserEvent(sessionManager.currentUserId)

    /**
     * Reports a student event.
     */
    fun reportStudentEvent(
        verb: Verbs,
        obj: AnalyticsEvent,
        indirectObject: AnalyticsEvent? = null,
        prepositionalObject: AnalyticsEvent? = null,
        optionalEventProperties: Map<String, String>? = null,
        extras: Map<String, String>? = null,
    ) {
        // Most public report methods reach the pipeline through here. optionalEventProperties and
        // extras stay separate maps all the way into HeliosEvent, so callers choose which slot
        // their data lands in.
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = verb, directObject = obj,
                indirectObject = indirectObject, prepositionalObject = prepositionalObject
            ),
            optionalEventProperties, extras
        );
    }

    /**
     * Every value in extras must be a String. The answer entry comes from
     * PracticeAnswerType.fromAnswer, based on answeredCorrect.
     */
    fun reportQuestionAnswered(
        pageId: String,
        questionNumber: String,
        elapsedTime: String,
        answeredCorrect: Boolean,
    ) =
        reportStudentEvent(
            Verbs.ANSWERS, AnalyticsEventFactory.practiceToolEvent(pageId),
            extras = mapOf(
                "question_number" to questionNumber,
                "elapsed_time" to elapsedTime,
                "answer" to PracticeAnswerType.fromAnswer(answeredCorrect)
            )
        )

    /**
     * The boolean is sent as text, "true" or "false", under red_dot_visible.
     */
    fun reportStartedRedDot(isRedDotVisible: Boolean) =
        reportStudentEvent(
            Verbs.STARTS,
            AnalyticsEventFactory.practiceToolEvent(),
            indirectObject = AnalyticsEventFactory.personalizedPracticeEvent(),
            extras = mapOf("red_dot_visible" to isRedDotVisible.toString())
        )

    /**
     * No properties or extras are sent; the app object alone describes the event.
     */
    fun reportAppOpened() {
        reportStudentEvent(Verbs.OPENS, AnalyticsEventFactory.appEvent())
    }

    /**
     * The caller's map goes into optionalEventProperties, not extras, despite the parameter's
     * name.
     */
    fun reportAppCrashed(extras: Map<String, String>?) =
        reportStudentEvent(Verbs.CRASHES, AnalyticsEventFactory.appEvent(), optionalEventProperties = extras)

    /**
     * The text-to-speech object is keyed by course, and the page id travels only in extras.
     */
    override fun reportPageStart(courseId: String, pageId: String) {
        reportStudentEvent(
            Verbs.STARTS,
            AnalyticsEventFactory.textToSpeechEvent(courseId),
            indirectObject = AnalyticsEventFactory.courseEvent(courseId),
            extras = mapOf("page_id" to pageId)
        )
    }

    /**
     * The numbers are sent as text through toString. Example: durationSeconds 42 and speedSetting
     * 1.5f become "42" and "1.5", and isBackgrounded becomes "true" or "false".
     */
    override fun reportPageTime(
        courseId: String,
        pageId: String,
        durationSeconds: Int,
        speedSetting: Float,
        isBackgrounded: Boolean,
    ) {
        // Uses the same objects as reportPageStart, so a start and its timing report differ only
        // in verb and extras.
        reportStudentEvent(
            Verbs.CLOSES,
            AnalyticsEventFactory.textToSpeechEvent(courseId),
            indirectObject = AnalyticsEventFactory.courseEvent(courseId),
            extras = mapOf(
                "page_id" to pageId,
                "duration_seconds" to durationSeconds.toString(),
                "speed_setting" to speedSetting.toString(),
                "is_backgrounded" to isBackgrounded.toString()
            )
        )
    }

    /**
     * Sends the caller's object with the current actor and no properties. The actor is passed
     * positionally as the Sentence's first argument.
     */
    fun reportAction(verb: Verbs, subject: AnalyticsEvent) =
        scheduleReportEvent(Sentence(getCurrentActor(), verb = verb, directObject = subject))

    /**
     * pageId appears in both the direct and the indirect object. The prepositional object is the
     * practice tab, with no id.
     */
    fun reportPageSelected(pageId: String) =
        reportStudentEvent(
            Verbs.SELECTS, AnalyticsEventFactory.practiceToolEvent(pageId),
            indirectObject = AnalyticsEventFactory.pageEvent(pageId),
            prepositionalObject = AnalyticsEventFactory.acePracticeTabEvent(null)
        )

    /**
     * The prompt text and the rating go in as properties through the builder; the notification id
     * appears only in the direct object.
     */
    fun reportNpsAnswered(notificationId: String, npsPrompt: String, rating: Int) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.ANSWERS,
                directObject = AnalyticsEventFactory.npsModalScoreEvent(notificationId)
            ),
            buildHeliosProperties {
                setTitle(npsPrompt)
                setRating(rating)
            }
        )

    /**
     * Uses the comment object rather than the score object used for ratings, so a comment and a
     * rating for the same notification report different direct objects.
     */
    fun reportNotificationAnswered(notificationId: String, comment: String) {
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.ANSWERS,
                directObject = AnalyticsEventFactory.npsModalCommentEvent(notificationId)
            ),
            buildHeliosProperties {
                setComment(comment)
            }
        )
    }

    /**
     * Uses the same score object as reportNpsAnswered. The VIEWS verb tells the two apart, and the
     * notification id is also added as a property under a key that contains a space.
     */
    fun reportNotificationViewed(notificationId: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.VIEWS,
                directObject = AnalyticsEventFactory.npsModalScoreEvent(notificationId)
            ),
            buildHeliosProperties {
                put("Notification ID", notificationId)
            }
        )

    /**
     * Does not use the executor itself. The mapper receives this reporter together with the merged
     * properties, presumably to report through it. Error strings are merged after props, so an
     * error key replaces a prop with the same name. If anything in the try throws, the mapper is
     * called once more with null properties, and an exception from that second call propagates to
     * the caller.
     */
    fun reportMetric(
        metricEvent: MetricEvent,
        props: Map<String, Any>,
        contentId: String?,
        throwable: Throwable?,
    ) {
        try {
            val eventProperties = mutableMapOf<String, String>()
            throwable?.apply { putErrorDetails(this, eventProperties) }
            val finalMap = props.toMutableMap()
            finalMap.putAll(eventProperties)
            metricToHeliosMapper.mapToHelios(metricEvent, this, contentId, finalMap)
        } catch (e: Exception) {
            // Best effort: report without the extra properties.
            metricToHeliosMapper.mapToHelios(metricEvent, this, contentId, null)
        }
    }

    /**
     * Sends a document object with no properties.
     */
    fun reportDocumentViewed(fileId: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.VIEWS,
                directObject = AnalyticsEventFactory.documentEvent(fileId)
            )
        )

    /**
     * responseId is not sent. The direct object is a discussion with a third field of "comment".
     */
    fun reportDiscussionAnswered(discussionId: String, responseId: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.ANSWERS,
                directObject = AnalyticsEvent(discussionId, "discussion", "comment")
            )
        )

    /**
     * The same discussion object as reportDiscussionAnswered, but with no third field.
     */
    fun reportDiscussionAnswer(discussionId: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.ANSWERS,
                directObject = AnalyticsEvent(discussionId, "discussion")
            )
        )

    /**
     * Uses the factory's discussion object, unlike the two answer reports above, which build
     * theirs directly.
     */
    fun reportDiscussionViewed(discussionId: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.VIEWS,
                directObject = AnalyticsEventFactory.discussionEvent(discussionId)
            )
        )

    /**
     * Also reached through logSecureTestViewed.
     */
    fun reportExamViewed(examId: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.VIEWS,
                directObject = AnalyticsEventFactory.examEvent(examId)
            )
        )

    /**
     * Also reached through reportImageViewed, so image and file views send the same object.
     */
    fun reportFileViewed(fileId: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.VIEWS,
                directObject = AnalyticsEventFactory.fileEvent(fileId)
            )
        )

    /**
     * Sends no id and no properties; only the actor and the time tell one leaderboard view from
     * another.
     */
    fun reportLeaderboardViewed() =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.VIEWS,
                directObject = AnalyticsEventFactory.leaderboardEvent()
            )
        )

    /**
     * Like the leaderboard report, this carries no id or properties.
     */
    fun reportTutorialViewed() =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.VIEWS,
                directObject = AnalyticsEventFactory.tutorialEvent()
            )
        )

    /**
     * Sends no properties; reportPresentationViewedWithData is the variant that carries data.
     */
    fun reportPresentationViewed(presentationId: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.VIEWS,
                directObject = AnalyticsEventFactory.presentationEvent(presentationId)
            )
        )

    /**
     * Also reached through trackAttendance and reportVerb, which pass every argument through
     * unchanged.
     */
    fun reportAttendanceEvent(
        attendanceId: String,
        verb: Verbs,
        isSecure: Boolean,
        source: String,
        throwable: Throwable?,
    ) {
        // Properties are filled in a fixed order: first the secure flag from the builder, then the
        // source, then error details. The map must therefore be mutable here.
        val eventProperties = buildHeliosProperties { setIsSecure(isSecure) }
        eventProperties["attendance_source"] = source
        throwable?.apply { putErrorDetails(this, eventProperties) }
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = verb,
                directObject = AnalyticsEventFactory.attendanceEvent(attendanceId)
            ),
            eventProperties
        )
    }

    /**
     * The search object carries no id. The page number and the query text travel only as
     * properties.
     */
    fun reportSearchRequested(pageNum: Int, query: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.REQUESTS,
                directObject = AnalyticsEventFactory.searchEvent(null)
            ),
            buildHeliosProperties {
                setPageNumber(pageNum)
                setQuery(query)
            }
        )

    /**
     * The caller chooses the verb, and nothing else about the search is sent.
     */
    fun reportSearchAction(verb: Verbs) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = verb,
                directObject = AnalyticsEventFactory.searchEvent(null)
            )
        )

    /**
     * The selected result is identified only through the three properties, since the search object
     * has no id.
     */
    fun reportSearchResultSelected(parentContainerId: String, contentID: String, lineageID: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.SELECTS,
                directObject = AnalyticsEventFactory.searchEvent(null)
            ),
            buildHeliosProperties {
                setParentContainerId(parentContainerId)
                setContentId(contentID)
                setLineageId(lineageID)
            }
        )

    /**
     * Also reached through trackTextbookRead. The course id and cipId go in as properties under
     * keys with different naming styles.
     */
    fun reportCipSubmitted(courseId: String, cipId: String) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.SUBMITS,
                directObject = AnalyticsEventFactory.cipEvent(),
                indirectObject = AnalyticsEventFactory.cipFormEvent(null)
            ),
            buildHeliosProperties {
                put("course_id", courseId)
                put("cipId", cipId)
            }
        )

    /**
     * The permission reports share the prompt or settings object as their indirect object. Only
     * the direct object and the verb vary.
     */
    fun reportNotificationPermissionRequested() =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.REQUESTS,
                directObject = AnalyticsEventFactory.notificationPermissionEvent(null),
                indirectObject = AnalyticsEventFactory.permissionPromptEvent()
            )
        )

    /**
     * Pairs the notification-settings object with a general settings object as the indirect
     * object.
     */
    fun reportNotificationSettingsViewed() =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.VIEWS,
                directObject = AnalyticsEventFactory.notificationSettingsEvent(null),
                indirectObject = AnalyticsEventFactory.settingsEvent(null)
            )
        )

    /**
     * Like reportPermissionResult with granted set to true, except that the indirect object is
     * settings rather than the dialog.
     */
    fun reportPermissionProvided() =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.PROVIDES,
                directObject = AnalyticsEventFactory.permissionEvent(null),
                indirectObject = AnalyticsEventFactory.settingsEvent(null)
            )
        )

    /**
     * true becomes PROVIDES and false becomes DENIES. The indirect object here is the dialog, not
     * the prompt used by the retry and decline reports.
     */
    fun reportPermissionResult(granted: Boolean) =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = if (granted) Verbs.PROVIDES else Verbs.DENIES,
                directObject = AnalyticsEventFactory.permissionEvent(null),
                indirectObject = AnalyticsEventFactory.permissionDialogEvent()
            )
        )

    /**
     * Uses a dedicated decline object rather than the general permission object used by
     * reportPermissionResult.
     */
    fun reportPermissionDeclined() =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.DENIES,
                directObject = AnalyticsEventFactory.permissionDeclineEvent(null),
                indirectObject = AnalyticsEventFactory.permissionPromptEvent()
            )
        )

    /**
     * Same prompt as the decline report, with the REQUESTS verb and a retry object.
     */
    fun reportPermissionRetryRequested() =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.REQUESTS,
                directObject = AnalyticsEventFactory.permissionRetryEvent(null),
                indirectObject = AnalyticsEventFactory.permissionPromptEvent()
            )
        )

    /**
     * The direct object is system settings and the indirect object is the prompt the user left
     * from.
     */
    fun reportSystemSettingsOpened() =
        scheduleReportEvent(
            Sentence(
                actor = getCurrentActor(), verb = Verbs.NAVIGATES_TO,
                directObject = AnalyticsEventFactory.systemSettingsEvent(null),
                indirectObject = AnalyticsEventFactory.permissionPromptEvent()
            )
        )

    /**
     * The third positional argument is the indirect object. The map goes into
     * optionalEventProperties.
     */
    fun attendanceBluetoothData(json: Map<String, String>?, id: String?, throwable: Throwable? = null) =
        reportStudentEvent(
            Verbs.SUBMITS, AnalyticsEventFactory.attendanceEvent(id),
            AnalyticsEventFactory.attendanceDataEvent(null), optionalEventProperties = json
        )

    /**
     * Sends exactly the same event shape as attendanceBluetoothData, so the two can only be told
     * apart by the contents of json.
     */
    fun attendanceLocationData(json: Map<String, String>?, id: String?, throwable: Throwable? = null) =
        reportStudentEvent(
            Verbs.SUBMITS, AnalyticsEventFactory.attendanceEvent(id),
            AnalyticsEventFactory.attendanceDataEvent(null), optionalEventProperties = json
        )

    /**
     * Sends no indirect object; only the verb separates this from the submitted report.
     */
    fun reportAttendanceReceived(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.RECEIVES, AnalyticsEventFactory.attendanceEvent(id), optionalEventProperties = json)

    /**
     * Unlike attendanceBluetoothData, this sends no attendance-data indirect object.
     */
    fun reportAttendanceSubmitted(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.SUBMITS, AnalyticsEventFactory.attendanceEvent(id), optionalEventProperties = json)

    /**
     * The map goes into optionalEventProperties.
     */
    fun courseOpen(json: Map<String, String>?, id: String?, throwable: Throwable? = null) =
        reportStudentEvent(Verbs.OPENS, AnalyticsEventFactory.courseEvent(id), optionalEventProperties = json)

    /**
     * Sends no properties.
     */
    fun reportCourseClosed(id: String?) =
        reportStudentEvent(Verbs.CLOSES, AnalyticsEventFactory.courseEvent(id))

    /**
     * Unenroll and enroll share the course object and differ only in verb.
     */
    fun reportCourseUnenrolled(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.UNENROLL, AnalyticsEventFactory.courseEvent(id), optionalEventProperties = json)

    /**
     * The map goes into optionalEventProperties, as in the unenroll report.
     */
    fun reportCourseEnrolled(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.ENROLL, AnalyticsEventFactory.courseEvent(id), optionalEventProperties = json)

    /**
     * The course object has no id, so any course identity must be in preparedData.
     */
    fun reportCourseViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.courseEvent(null), optionalEventProperties = preparedData)

    /**
     * Also reached through trackSuccess. The source goes into extras, not into properties.
     */
    fun reportFreeTrialStarted(courseId: String, source: String) =
        reportStudentEvent(
            Verbs.STARTS, AnalyticsEventFactory.freeTrialEvent(courseId),
            extras = mapOf("free_trial_source" to source)
        )

    /**
     * With no throwable, the properties map is empty but not null. Error details and the source
     * stay in separate slots. Also reached through trackFailure.
     */
    fun reportFreeTrialError(courseId: String, source: String, throwable: Throwable?) {
        val eventProperties = mutableMapOf<String, String>()
        throwable?.apply { putErrorDetails(this, eventProperties) }
        reportStudentEvent(
            Verbs.ERROR, AnalyticsEventFactory.freeTrialEvent(courseId),
            optionalEventProperties = eventProperties,
            extras = mapOf("free_trial_source" to source)
        )
    }

    /**
     * The download reports share the course-download object and differ by verb and properties.
     */
    fun reportCourseDownloadDeleted(courseId: String) =
        reportStudentEvent(Verbs.DELETES, AnalyticsEventFactory.courseDownloadEvent(courseId))

    /**
     * Also reached through aborted.
     */
    fun reportCourseDownloadCancelled(courseId: String) =
        reportStudentEvent(Verbs.CANCELS, AnalyticsEventFactory.courseDownloadEvent(courseId))

    /**
     * Here the elapsed time goes into optionalEventProperties, while the practice reports put
     * elapsed_time into extras. Also reached through the two-string track overload.
     */
    fun reportCourseDownloaded(courseId: String, elapsedTimeInSeconds: String) =
        reportStudentEvent(
            Verbs.DOWNLOAD, AnalyticsEventFactory.courseDownloadEvent(courseId),
            optionalEventProperties = mapOf("elapsed_time" to elapsedTimeInSeconds)
        )

    /**
     * Also reached through error. With a null throwable, the event carries an empty properties
     * map.
     */
    fun reportCourseDownloadFailed(courseId: String, throwable: Throwable?) {
        val eventProperties = mutableMapOf<String, String>()
        throwable?.apply { putErrorDetails(this, eventProperties) }
        reportStudentEvent(
            Verbs.FAILS_DOWNLOAD, AnalyticsEventFactory.courseDownloadEvent(courseId),
            optionalEventProperties = eventProperties
        )
    }

    /**
     * Sends no properties.
     */
    fun reportCourseDownloadUpdated(courseId: String) =
        reportStudentEvent(Verbs.UPDATES, AnalyticsEventFactory.courseDownloadEvent(courseId))

    /**
     * The question number goes into extras as text.
     */
    fun reportPracticeQuestionClosed(pageId: String, questionNumber: String) =
        reportStudentEvent(
            Verbs.CLOSES, AnalyticsEventFactory.practiceToolEvent(pageId),
            extras = mapOf("question_number" to questionNumber)
        )

    /**
     * Both values are sent as given into extras.
     */
    fun reportPracticeCompleted(pageId: String, elapsedTime: String, correct: String) =
        reportStudentEvent(
            Verbs.COMPLETES, AnalyticsEventFactory.practiceToolEvent(pageId),
            extras = mapOf("elapsed_time" to elapsedTime, "correct" to correct)
        )

    /**
     * pageId is used for both the practice tool object and the session object.
     */
    fun reportPracticeToolClosed(pageId: String, elapsedTime: String) =
        reportStudentEvent(
            Verbs.CLOSES, AnalyticsEventFactory.practiceToolEvent(pageId),
            prepositionalObject = AnalyticsEventFactory.practiceSessionEvent(pageId),
            extras = mapOf("elapsed_time" to elapsedTime)
        )

    /**
     * The personalized practice reports use a practice tool with no page id, with personalized
     * practice as the indirect object.
     */
    fun reportPersonalizedQuestionClosed(questionNumber: String) =
        reportStudentEvent(
            Verbs.CLOSES, AnalyticsEventFactory.practiceToolEvent(),
            indirectObject = AnalyticsEventFactory.personalizedPracticeEvent(),
            extras = mapOf("question_number" to questionNumber)
        )

    /**
     * The indirect object stays null here, and the results object is the prepositional one.
     */
    fun reportPracticeResultsSelected(pageId: String, correctAnswers: String) =
        reportStudentEvent(
            Verbs.SELECTS, AnalyticsEventFactory.practiceToolEvent(),
            prepositionalObject = AnalyticsEventFactory.practiceResultsEvent(pageId),
            extras = mapOf("correct" to correctAnswers)
        )

    /**
     * Same objects as reportPersonalizedQuestionClosed, with a different verb and extras.
     */
    fun reportPersonalizedPracticeCompleted(elapsedTime: String, correct: String) =
        reportStudentEvent(
            Verbs.COMPLETES, AnalyticsEventFactory.practiceToolEvent(),
            indirectObject = AnalyticsEventFactory.personalizedPracticeEvent(),
            extras = mapOf("elapsed_time" to elapsedTime, "correct" to correct)
        )

    /**
     * The positional arguments are the indirect object (personalized practice) and the
     * prepositional object (a practice session with no id).
     */
    fun reportPersonalizedPracticeClosed(elapsedTime: String) =
        reportStudentEvent(
            Verbs.CLOSES, AnalyticsEventFactory.practiceToolEvent(),
            AnalyticsEventFactory.personalizedPracticeEvent(),
            AnalyticsEventFactory.practiceSessionEvent(null),
            extras = mapOf("elapsed_time" to elapsedTime)
        )

    /**
     * Sends no extras.
     */
    fun reportPracticeStarted(pageId: String) =
        reportStudentEvent(Verbs.STARTS, AnalyticsEventFactory.practiceToolEvent(pageId))

    /**
     * As in reportPersonalizedPracticeClosed, the two positional arguments are the indirect and
     * prepositional objects.
     */
    fun reportPersonalizedResultsSelected(correctAnswers: String) =
        reportStudentEvent(
            Verbs.SELECTS, AnalyticsEventFactory.practiceToolEvent(),
            AnalyticsEventFactory.personalizedPracticeEvent(),
            AnalyticsEventFactory.practiceResultsEvent(null),
            extras = mapOf("correct" to correctAnswers)
        )

    /**
     * The personalized counterpart of reportQuestionAnswered: there is no page id, and
     * personalized practice is the indirect object.
     */
    fun reportPersonalizedQuestionAnswered(questionNumber: String, elapsedTime: String, answeredCorrect: Boolean) =
        reportStudentEvent(
            Verbs.ANSWERS, AnalyticsEventFactory.practiceToolEvent(),
            indirectObject = AnalyticsEventFactory.personalizedPracticeEvent(),
            extras = mapOf(
                "question_number" to questionNumber,
                "elapsed_time" to elapsedTime,
                "answer" to PracticeAnswerType.fromAnswer(answeredCorrect)
            )
        )

    /**
     * The practice tab object has no id.
     */
    fun reportAcePracticeTabViewed() =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.acePracticeTabEvent(null))

    /**
     * Sends no properties.
     */
    fun reportStartScreenOpened() =
        reportStudentEvent(Verbs.OPENS, AnalyticsEventFactory.startScreenEvent())

    /**
     * The map goes into optionalEventProperties, as in each one-line report below it.
     */
    fun reportPageViewed(preparedData: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.pageEvent(id), optionalEventProperties = preparedData)

    /**
     * Shares the verb with reportQuestionAnswerFailed; the two differ only in object type.
     */
    fun reportDiscussionAnswerFailed(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.FAILS_TO_ANSWER, AnalyticsEventFactory.discussionEvent(id), optionalEventProperties = json)

    /**
     * The object comes from the factory with the given id, unlike reportDiscussionViewed, which
     * sends no data.
     */
    fun reportDiscussionViewedWithData(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.discussionEvent(id), optionalEventProperties = json)

    /**
     * Uses the question object from the factory, not the cache lookup used by
     * reportQuestionAction.
     */
    fun reportQuestionAnswerFailed(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.FAILS_TO_ANSWER, AnalyticsEventFactory.questionEvent(id), optionalEventProperties = json)

    /**
     * Viewed and opened share the folder object and differ only in verb.
     */
    fun reportFolderViewed(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.folderEvent(id), optionalEventProperties = json)

    /**
     * The map goes into optionalEventProperties.
     */
    fun reportFolderOpened(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.OPENS, AnalyticsEventFactory.folderEvent(id), optionalEventProperties = json)

    /**
     * Downloaded and viewed share the file object.
     */
    fun reportFileDownloaded(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.DOWNLOAD, AnalyticsEventFactory.fileEvent(id), optionalEventProperties = json)

    /**
     * The data-carrying counterpart of reportFileViewed.
     */
    fun reportFileViewedWithData(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.fileEvent(id), optionalEventProperties = json)

    /**
     * Sends the PREVIEW verb with the document object.
     */
    fun reportDocumentPreviewed(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.PREVIEW, AnalyticsEventFactory.documentEvent(id), optionalEventProperties = json)

    /**
     * Sends the attachment object with the DOWNLOAD verb.
     */
    fun reportAttachmentDownloaded(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.DOWNLOAD, AnalyticsEventFactory.attachmentEvent(id), optionalEventProperties = json)

    /**
     * Clicked and viewed share the presentation object.
     */
    fun reportPresentationClicked(preparedData: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.CLICKS, AnalyticsEventFactory.presentationEvent(id), optionalEventProperties = preparedData)

    /**
     * The data-carrying counterpart of reportPresentationViewed.
     */
    fun reportPresentationViewedWithData(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.presentationEvent(id), optionalEventProperties = json)

    /**
     * Uses the ANSWERS verb with a poll object.
     */
    fun reportPollAnswered(preparedData: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.ANSWERS, AnalyticsEventFactory.pollEvent(id), optionalEventProperties = preparedData)

    /**
     * Link and button clicks share the CLICKS verb.
     */
    fun reportLinkClicked(preparedData: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.CLICKS, AnalyticsEventFactory.linkEvent(id), optionalEventProperties = preparedData)

    /**
     * The map goes into optionalEventProperties.
     */
    fun reportButtonClicked(preparedData: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.CLICKS, AnalyticsEventFactory.buttonEvent(id), optionalEventProperties = preparedData)

    /**
     * Sends the assignment object with VIEWS.
     */
    fun reportAssignmentViewed(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.assignmentEvent(id), optionalEventProperties = json)

    /**
     * Sends the reading object with VIEWS.
     */
    fun reportReadingViewed(json: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.readingEvent(id), optionalEventProperties = json)

    /**
     * Sends the grade item object with VIEWS.
     */
    fun reportGradeItemViewed(preparedData: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.gradeItemEvent(id), optionalEventProperties = preparedData)

    /**
     * The object comes from AnalyticsEventFactory.test with the given id.
     */
    fun testClick(preparedData: Map<String, String>?, id: String?) =
        reportStudentEvent(Verbs.CLICKS, AnalyticsEventFactory.test(id), optionalEventProperties = preparedData)

    /**
     * The profile object never carries an id; only the verb and the properties vary.
     */
    fun reportProfileUpdated(json: Map<String, String>?) =
        reportStudentEvent(Verbs.UPDATES, AnalyticsEventFactory.profileEvent(null), optionalEventProperties = json)

    /**
     * Same profile object as reportProfileUpdated.
     */
    fun reportProfileViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.profileEvent(null), optionalEventProperties = preparedData)

    /**
     * Ended and started share a study session object with no id.
     */
    fun reportStudySessionEnded(json: Map<String, String>?) =
        reportStudentEvent(Verbs.ENDS, AnalyticsEventFactory.studySessionEvent(null), optionalEventProperties = json)

    /**
     * Sends the STARTS verb.
     */
    fun reportStudySessionStarted(json: Map<String, String>?) =
        reportStudentEvent(Verbs.STARTS, AnalyticsEventFactory.studySessionEvent(null), optionalEventProperties = json)

    /**
     * The password and rooted-device objects take no id.
     */
    fun reportPasswordReset(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.RESETS, AnalyticsEventFactory.passwordEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the DETECTED verb.
     */
    fun reportRootedDeviceDetected(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.DETECTED, AnalyticsEventFactory.rootedDeviceEvent(), optionalEventProperties = preparedData)

    /**
     * Feedback and survey submissions differ only in object.
     */
    fun reportFeedbackSubmitted(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.SUBMITS, AnalyticsEventFactory.feedbackEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the SUBMITS verb.
     */
    fun reportSurveySubmitted(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.SUBMITS, AnalyticsEventFactory.surveySubmissionEvent(), optionalEventProperties = preparedData)

    /**
     * The three error reports share the ERROR verb, and their objects take no id.
     */
    fun reportLoadError(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.ERROR, AnalyticsEventFactory.loadErrorEvent(), optionalEventProperties = preparedData)

    /**
     * Sync errors differ from load errors only in object.
     */
    fun reportSyncError(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.ERROR, AnalyticsEventFactory.syncErrorEvent(), optionalEventProperties = preparedData)

    /**
     * Submit errors differ from load errors only in object.
     */
    fun reportSubmitError(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.ERROR, AnalyticsEventFactory.submitErrorEvent(), optionalEventProperties = preparedData)

    /**
     * Sends no properties, unlike reportSettingsViewed.
     */
    fun reportSettingsUpdated() =
        reportStudentEvent(Verbs.UPDATES, AnalyticsEventFactory.settingsEvent(null))

    /**
     * Sends the same settings object that the permission reports use as an indirect object.
     */
    fun reportSettingsViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.settingsEvent(null), optionalEventProperties = preparedData)

    /**
     * Preferences updated and viewed share the object.
     */
    fun reportPreferencesUpdated(json: Map<String, String>?) =
        reportStudentEvent(Verbs.UPDATES, AnalyticsEventFactory.preferencesEvent(null), optionalEventProperties = json)

    /**
     * Sends the VIEWS verb.
     */
    fun reportPreferencesViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.preferencesEvent(null), optionalEventProperties = preparedData)

    /**
     * Account updated and viewed share the object.
     */
    fun reportAccountUpdated(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.UPDATES, AnalyticsEventFactory.accountEvent(), optionalEventProperties = preparedData)

    /**
     * From here to the end of this group, each report sends VIEWS with an object that has no id,
     * plus the caller's map.
     */
    fun reportAccountViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.accountEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the dashboard object.
     */
    fun reportDashboardViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.dashboardEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the calendar object.
     */
    fun reportCalendarViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.calendarEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the course list object.
     */
    fun reportCourseListViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.courseListEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the library object.
     */
    fun reportLibraryViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.libraryEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the announcements object.
     */
    fun reportAnnouncementsViewed(json: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.announcementsEvent(), optionalEventProperties = json)

    /**
     * Sends the onboarding object.
     */
    fun reportOnboardingViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.onboardingEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the history object.
     */
    fun reportHistoryViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.historyEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the progress object.
     */
    fun reportProgressViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.progressEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the inbox object.
     */
    fun reportInboxViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.inboxEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the welcome object.
     */
    fun reportWelcomeViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.welcomeEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the grades object.
     */
    fun reportGradesViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.gradesEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the schedule object.
     */
    fun reportScheduleViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.scheduleEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the about object.
     */
    fun reportAboutViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.aboutEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the help object.
     */
    fun reportHelpViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.helpEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the wallet object.
     */
    fun reportWalletViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.walletEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the privacy object.
     */
    fun reportPrivacyViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.privacyEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the store object.
     */
    fun reportStoreViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.storeEvent(), optionalEventProperties = preparedData)

    /**
     * Sends the catalog object.
     */
    fun reportCatalogViewed(preparedData: Map<String, String>?) =
        reportStudentEvent(Verbs.VIEWS, AnalyticsEventFactory.catalogEvent(), optionalEventProperties = preparedData)

    // The callers reach these reports under other names; each alias hands on to one of them.

    fun trackAttendance(attendanceId: String, verb: Verbs, isSecure: Boolean, source: String, throwable: Throwable?) =
        reportAttendanceEvent(attendanceId, verb, isSecure, source, throwable)

    /**
     * Identical to trackAttendance; both pass every argument to reportAttendanceEvent unchanged.
     */
    fun reportVerb(attendanceId: String, verb: Verbs, isSecure: Boolean, source: String, throwable: Throwable?) =
        reportAttendanceEvent(attendanceId, verb, isSecure, source, throwable)

    /**
     * The question title becomes the title property.
     */
    fun trackNpsRating(notificationId: String, questionTitle: String, rating: Int) =
        reportNpsAnswered(notificationId, questionTitle, rating)

    /**
     * A secure test view is reported as an exam view.
     */
    fun logSecureTestViewed(testId: String) = reportExamViewed(testId)

    /**
     * A null course id becomes "" through orEmpty before it reaches the free-trial object.
     */
    fun trackSuccess(courseId: String?, source: String) = reportFreeTrialStarted(courseId.orEmpty(), source)

    /**
     * Applies the same null-to-empty conversion as trackSuccess.
     */
    fun trackFailure(courseId: String?, source: String, throwable: Throwable?) =
        reportFreeTrialError(courseId.orEmpty(), source, throwable)

    /**
     * trackVerb and this track overload both go through the cache lookup with no throwable.
     */
    fun trackVerb(questionId: String, verb: Verbs, extras: MutableMap<String, String>?) =
        reportQuestionAction(questionId, verb, extras)

    /**
     * Overloads of track are chosen by parameter types: (String, Verbs, map), (Verbs,
     * AnalyticsEvent) and (String, String) reach three different reports.
     */
    fun track(questionId: String, verb: Verbs, extras: MutableMap<String, String>?) =
        reportQuestionAction(questionId, verb, extras)

    /**
     * trackError and trackQuestionEvent are identical paths to reportQuestionActionWithError.
     */
    fun trackError(questionId: String, verb: Verbs, extras: MutableMap<String, String>?, throwable: Throwable?) =
        reportQuestionActionWithError(questionId, verb, extras, throwable)

    /**
     * Passes the throwable on, so error details are added on the cached-question branch.
     */
    fun trackQuestionEvent(questionId: String, verb: Verbs, extras: MutableMap<String, String>?, throwable: Throwable?) =
        reportQuestionActionWithError(questionId, verb, extras, throwable)

    /**
     * Sends the subject with no properties.
     */
    fun track(verb: Verbs, subject: AnalyticsEvent) = reportAction(verb, subject)

    /**
     * Sends a file object, not a separate image object.
     */
    fun reportImageViewed(fileId: String) = reportFileViewed(fileId)

    /**
     * Sends a discussion object with no comment field.
     */
    fun logResponseSubmitted(discussionId: String) = reportDiscussionAnswer(discussionId)

    /**
     * Reported as a cip submission with the course id and cipId as properties.
     */
    fun trackTextbookRead(courseId: String, cipId: String) = reportCipSubmitted(courseId, cipId)

    /**
     * The second string is the elapsed download time in seconds.
     */
    fun track(courseId: String, elapsedTimeInSeconds: String) = reportCourseDownloaded(courseId, elapsedTimeInSeconds)

    /**
     * Reported as a cancelled download.
     */
    fun aborted(courseId: String) = reportCourseDownloadCancelled(courseId)

    /**
     * With a null throwable, the properties map is empty.
     */
    fun error(courseId: String, throwable: Throwable?) = reportCourseDownloadFailed(courseId, throwable)

    /**
     * second becomes the indirect object; the prepositional object, properties and extras stay
     * unset.
     */
    fun report(verb: Verbs, first: AnalyticsEvent, second: AnalyticsEvent? = null) =
        reportStudentEvent(verb, first, indirectObject = second)

    /** The class threads' name for [report]. */
    fun reportEvent(verb: Verbs, first: AnalyticsEvent, second: AnalyticsEvent? = null) = report(verb, first, second)

    /**
     * Same shape as report, except that the indirect object has no default.
     */
    fun reportVerbEvent(verb: Verbs, `object`: AnalyticsEvent, foreignObject: AnalyticsEvent?) =
        reportStudentEvent(verb, `object`, indirectObject = foreignObject)
}
