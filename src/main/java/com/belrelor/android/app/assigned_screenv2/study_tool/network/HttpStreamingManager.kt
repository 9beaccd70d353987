/*
 * Posts a study-tool question request as JSON over HTTP and turns the line-by-line response into
 * StudyToolState updates on a state flow. sendMessage first resets the state to loading. It then
 * builds a V1 or V2 course payload or a recommendation payload and hands it to postJson. postJson
 * starts lineChannel, runs the call synchronously and submits each response line to the channel.
 * lineChannel was built with parseQuestions as its callback, which decodes a line, publishes it as
 * success and calls disconnect once the status reads completed. HTTP failures, client errors and
 * parse errors each end in an error state.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.network

import com.google.gson.GsonBuilder
import com.belrelor.android.app.assigned_screenv2.study_tool.network.HttpStreamingManager.Companion.QuestionEndpoint
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.network.NetworkConfig.ClientErrorCode
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ClientException
import unnamed.CourseRequestV1
import com.google.gson.JsonParseException
import unnamed.LineChannel
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.QuestionRequest
import unnamed.QuestionRequestPayloadV2
import unnamed.RecommendationRequest
import unnamed.readOnly
import unnamed.stateOf

class HttpStreamingManager(
    private val okHttpClient: OkHttpClient,
) : StudyToolDataFlowManager {
    companion object {
        /**
         * Chooses the endpoint for each request: the V1 course path, the V2 course path or the
         * recommendation path.
         */
        enum class QuestionEndpoint(val url: String) {
            STUDY_TOOLS("https://app.studyhub.example/api/ai-generation/study_tools/question"),
            STUDY_TOOLS_V2("https://app.studyhub.example/api/ai-generation/study_tools/v2/question"),
            RECOMMENDATION("https://app.studyhub.example/api/ai-generation/study_tools/recommendation/question")
        }

        private val TAG: String = HttpStreamingManager::class.java.simpleName

        /**
         * Declared as an extension inside the companion so it can reach the instance's private
         * gson, mutableState and disconnect.
         */
        private fun HttpStreamingManager.parseQuestions(json: String) {
            try {
                // Gson returns null for empty input, such as a blank line in the stream, and the
                // early return then leaves the state unchanged.
                val getQuestions =
                    gson
                        .fromJson(
                            json,
                            StudyToolQuestions::class.java,
                        ) ?: return
                mutableState.value = StudyToolState.SuccessState(getQuestions)
                // Stop streaming once the server reports completion
                if (getQuestions.status?.lowercase(Locale.getDefault()) == "completed") {
                    disconnect()
                }
            } catch (exception: JsonParseException) {
                mutableState.value = StudyToolState.ErrorState(exception)
                LogDispatcher.error(
                    TAG,
                    "Error parsing study tool questions",
                    exception,
                )
            }
        }

        private fun HttpStreamingManager.forwardLine(line: String) {
            lineChannel.submit(line)
        }
    }

    /**
     * Starts in LoadingState. Only the read-only view is exposed as state, so every write goes
     * through this class.
     */
    private val mutableState: MutableStateFlow<StudyToolState> = StudyToolState.LoadingState.stateOf()
    override val state = mutableState.readOnly()
    private val gson = GsonBuilder().create()
    /**
     * Lines submitted by forwardLine reach parseQuestions through this callback.
     */
    private val lineChannel = LineChannel<String>({
        parseQuestions(it)
    })

    /**
     * connect opens nothing and only resets the state to loading, because each request is made
     * from sendMessage.
     */
    override suspend fun connect() {
        mutableState.emit(StudyToolState.LoadingState)
    }

    override suspend fun sendMessage(message: StudyToolDataMessage) {
        // Emitting loading before dispatch clears any earlier success or error. If a handler
        // returns early without posting, the state stays loading.
        mutableState.emit(StudyToolState.LoadingState)

        when (message) {
            is StudyToolDataMessage.Course -> sendCourse(message)
            is StudyToolDataMessage.ReviewConcepts -> sendReviewConcepts(message)
        }
    }

    override fun disconnect() {
        lineChannel.stop()
    }

    private fun sendCourse(message: StudyToolDataMessage.Course) {
        // V2 is chosen only when the message asks for ApiVersion.V2. Any other version builds the
        // V1 payload and posts it to the V1 endpoint.
        val isV2 = message.apiVersion == StudyToolDataFlowManager.ApiVersion.V2
        LogDispatcher.debug(
            TAG,
            "Using api version V2: $isV2"
        )

        val payload =
            if (isV2) {
                QuestionRequestPayloadV2(
                    courseId = message.courseId,
                    lineageId = message.lineageId,
                    totalQuestions = message.totalQuestions,
                    minQuestions = message.minQuestion,
                    maxQuestions = message.maxQuestion,
                    generateHintAndExplanation =
                        message.isEnableAcePracticeHintsAndExplanations,
                )
            } else {
                CourseRequestV1(
                    questionRequest =
                        QuestionRequest(
                            context = message.pageContext,
                            numQuestions = message.totalQuestions,
                            generateHintAndExplanation =
                                message.isEnableAcePracticeHintsAndExplanations,
                        ),
                )
            }

        val json = gson.toJson(payload)
        postJson(json, if (isV2) QuestionEndpoint.STUDY_TOOLS_V2 else QuestionEndpoint.STUDY_TOOLS)
    }

    private fun sendReviewConcepts(message: StudyToolDataMessage.ReviewConcepts) {
        // Only the first recommendation is sent, and any others are ignored.
        val recommendation = message.recommendations.firstOrNull()
        // If there is no recommendation, or its namespace, course id or payload is null, nothing
        // is posted and the state set by sendMessage stays loading.
        if (recommendation?.dataNamespace == null ||
            recommendation.courseId == null ||
            recommendation.payload == null
        ) {
            return
        }

        val payload =
            RecommendationRequest(
                courseId = recommendation.courseId,
                dataNamespace = recommendation.dataNamespace,
                payload = recommendation.payload,
                maxQuestions = message.maxQuestions,
            )

        val json = gson.toJson(payload)

        postJson(json, QuestionEndpoint.RECOMMENDATION)
    }

    private fun postJson(
        json: String,
        endpoint: QuestionEndpoint,
    ) {
        // The channel is started before the call so it is running when the first response line is
        // forwarded.
        lineChannel.start()

        val request =
            Request.Builder()
                .url(endpoint.url)
                .post(json.toRequestBody())
                .build()

        try {
            // execute blocks the calling thread until the response headers arrive, and the body is
            // then read inside use on the same thread. use closes the response even when reading
            // throws.
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // A status outside the 2xx range gives an ErrorState with no cause attached.
                    mutableState.value = StudyToolState.ErrorState()
                } else {
                    val body = response.body?.byteStream()
                    // With no body, nothing is forwarded and the state stays loading.
                    if (body != null) {
                        // The body is decoded as UTF-8 and split on line breaks. Each line is
                        // forwarded as soon as it is read, rather than after the whole body
                        // arrives.
                        BufferedReader(InputStreamReader(body, Charsets.UTF_8), 8192).forEachLine { line ->
                            forwardLine(line)
                        }
                    }
                }
            }
        } catch (clientException: ClientException) {
            mutableState.value =
                if (clientException.errorCode == ClientErrorCode.BAD_REQUEST) {
                    StudyToolState.ErrorNotEnoughContentState(clientException)
                } else {
                    StudyToolState.ErrorState(
                        clientException,
                    )
                }
        } catch (e: Exception) {
            // Any other failure, such as an I/O error while reading the stream, is logged and
            // published as ErrorState.
            LogDispatcher.error(TAG, "connect exception", e)
            mutableState.value = StudyToolState.ErrorState(e)
        }
    }
}
