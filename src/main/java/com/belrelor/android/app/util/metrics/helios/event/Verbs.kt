/*
 * Gives each analytics verb two spellings. Gson reads and writes a constant by its @SerializedName
 * form, which uses underscores. [verb] holds the same words with spaces, for a readable sentence.
 */
package com.belrelor.android.app.util.metrics.helios.event

import com.google.gson.annotations.SerializedName

/**
 * The verb of an analytics sentence; [verb] is the word a readable sentence shows.
 */
enum class Verbs(val verb: String) {
    /**
     * In every constant here, the serialized name is [verb] with its spaces turned into
     * underscores. Without the annotation, Gson would write the constant's name, e.g. ANSWERS
     * instead of answers.
     */
    @SerializedName("answers")
    ANSWERS("answers"),
    /**
     * Example: ATTEMPTS_TO_ANSWER is written to JSON as attempts_to_answer and is read back from
     * that same string, while a sentence shows it as attempts to answer.
     */
    @SerializedName("attempts_to_answer")
    ATTEMPTS_TO_ANSWER("attempts to answer"),
    @SerializedName("attempts_to_view")
    ATTEMPTS_TO_VIEW("attempts to view"),
    @SerializedName("cancels")
    CANCELS("cancels"),
    @SerializedName("clicks")
    CLICKS("clicks"),
    @SerializedName("closes")
    CLOSES("closes"),
    @SerializedName("completes")
    COMPLETES("completes"),
    @SerializedName("crashes")
    CRASHES("crashes"),
    @SerializedName("creates")
    CREATES("creates"),
    @SerializedName("deletes")
    DELETES("deletes"),
    @SerializedName("denies")
    DENIES("denies"),
    @SerializedName("detected")
    DETECTED("detected"),
    @SerializedName("download")
    DOWNLOAD("download"),
    @SerializedName("edits")
    EDITS("edits"),
    @SerializedName("ends")
    ENDS("ends"),
    @SerializedName("enroll")
    ENROLL("enroll"),
    @SerializedName("error")
    ERROR("error"),
    /**
     * This verb has no "to", unlike the fail verbs below it: fails_download is shown as "fails
     * download".
     */
    @SerializedName("fails_download")
    FAILS_DOWNLOAD("fails download"),
    @SerializedName("fails_to_answer")
    FAILS_TO_ANSWER("fails to answer"),
    @SerializedName("fails_to_view")
    FAILS_TO_VIEW("fails to view"),
    @SerializedName("navigates_to")
    NAVIGATES_TO("navigates to"),
    @SerializedName("opens")
    OPENS("opens"),
    @SerializedName("preview")
    PREVIEW("preview"),
    @SerializedName("provides")
    PROVIDES("provides"),
    @SerializedName("receives")
    RECEIVES("receives"),
    @SerializedName("removes")
    REMOVES("removes"),
    @SerializedName("requests")
    REQUESTS("requests"),
    @SerializedName("resets")
    RESETS("resets"),
    @SerializedName("selects")
    SELECTS("selects"),
    @SerializedName("starts")
    STARTS("starts"),
    @SerializedName("submits")
    SUBMITS("submits"),
    @SerializedName("unenroll")
    UNENROLL("unenroll"),
    @SerializedName("updates")
    UPDATES("updates"),
    @SerializedName("views")
    VIEWS("views");
}
