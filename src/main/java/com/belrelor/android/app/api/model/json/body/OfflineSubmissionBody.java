/*
 * Turns an OfflineSubmission into upload JSON: the date becomes getTimestamp's seconds-since-epoch
 * string, and both uptimes are written as decimal strings. The submission uptime comes from the
 * record, while the upload uptime is whatever the caller passes in. The constructor lets a parse
 * exception from getTimestamp propagate when the stored date is malformed.
 */
package com.belrelor.android.app.api.model.json.body;

import com.belrelor.android.app.api.model.json.OfflineSubmission;

import com.google.gson.annotations.SerializedName;

public class OfflineSubmissionBody {
    @SerializedName("date")
    private String timestamp;

    @SerializedName("code")
    private String code;

    @SerializedName("submission")
    private String submission;

    @SerializedName("uptime_at_response_submission")
    private String uptimeResponseSubmission;

    @SerializedName("uptime_at_response_upload")
    private String uptimeResponseUpload;

    public OfflineSubmissionBody(OfflineSubmission submission, long uptimeAtSubmission){
        this.timestamp = submission.getTimestamp();
        this.code = submission.getSmsCode();
        this.submission = submission.getAnswerSubmission();
        this.uptimeResponseSubmission = String.valueOf(submission.getUptimeAtSubmissionSeconds());
        this.uptimeResponseUpload = String.valueOf(uptimeAtSubmission);
    }
}
