/*
 * Holds one answer recorded on the device for later upload: trimmed code and answer text, a UTC
 * creation date string, device uptime in seconds, user, course and a queue state.
 * createOfflineSubmission stamps the time and uptime and passes everything through the Builder,
 * whose build() rejects a null string field or state. newBuilder copies all seven fields back into
 * a Builder so an altered copy can be built. equals and hashCode look only at smsCode, date and
 * answerSubmission, so records differing only in user, course, uptime or state compare equal.
 * getDateTime and getTimestamp both parse the stored date string back.
 */
package com.belrelor.android.app.api.model.json;

import android.os.SystemClock;

import java.util.Locale;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import unnamed.HashCodeHelper;

public class OfflineSubmission {
    private String smsCode;
    private String date;
    private String answerSubmission;
    /**
     * Whole seconds of SystemClock.elapsedRealtime at creation; Long.MIN_VALUE when the Builder
     * was never given a value.
     */
    private long uptimeAtSubmissionSeconds;
    private String userId;
    private String courseId;
    /**
     * The only field that changes after construction, through setState.
     */
    private SubmissionState state;

    private OfflineSubmission(String smsCode, String date, String answerSubmission, long uptimeAtSubmissionSeconds, String userId, String courseId, SubmissionState state) {
        this.smsCode = smsCode;
        this.date = date;
        this.answerSubmission = answerSubmission;

        this.uptimeAtSubmissionSeconds = uptimeAtSubmissionSeconds;
        this.userId = userId;
        this.courseId = courseId;
        this.state = state;
    }

    public static OfflineSubmission createOfflineSubmission(String courseId,
                                                            String smsCode,
                                                            String rawAnswerSubmission, String userId) {
        // A null code or answer throws NullPointerException here, before the Builder's own null
        // checks are reached.
        String normalizedSmsCode = smsCode.trim();
        String normalizedAnswerSubmission = rawAnswerSubmission.trim();
        // Its toString() becomes the stored date string, which getDateTime() and getTimestamp()
        // later parse back with ZonedDateTime.parse.
        ZonedDateTime timeZonedDate = ZonedDateTime.now(ZoneOffset.UTC);
        // State is not set, so the Builder's IN_QUEUE default applies; the integer division
        // truncates uptime, so 12345 ms becomes 12 s.
        return new Builder().withSmsCode(normalizedSmsCode)
                            .withAnswerSubmission(normalizedAnswerSubmission)
                            .withDate(timeZonedDate.toString())
                            .withUptimeAtSubmissionSeconds(SystemClock.elapsedRealtime() / 1000L)
                            .withUserId(userId)
                            .withCourseId(courseId)
                            .build();
    }

    @Override
    public boolean equals(Object obj){
        if (this == obj){
            return true;
        }
        if (obj == null || getClass() != obj.getClass()){
            return false;
        }
        OfflineSubmission submission = (OfflineSubmission) obj;
        // build() never lets these three fields be null and the constructor is private, so these
        // calls cannot meet a null receiver.
        if (!smsCode.equals(submission.smsCode)) return false;
        if (!date.equals(submission.date)) return false;
        if (!answerSubmission.equals(submission.answerSubmission)) return false;
        return true;
    }

    public String getAnswerSubmission() {
        return answerSubmission;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns null rather than throwing when the stored string does not parse.
     */
    public ZonedDateTime getDateTime(){
        ZonedDateTime dateTime = null;
        try {
            dateTime = ZonedDateTime.parse(date);
        } catch (Exception e) {
            // unparseable date yields null
        }
        return dateTime;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public SubmissionState getState() {
        return state;
    }

    /**
     * Unlike getDateTime(), a parse exception is not caught here. Null is returned only when
     * ZonedDateTime.parse itself returns null.
     */
    public String getTimestamp() {
        ZonedDateTime zonedTime = ZonedDateTime.parse(date);
        if(zonedTime != null) {
            // The fixed locale keeps the output independent of the device locale. %f always prints
            // six decimals, so a value of 1500 ms gives "1.500000".
            return String.format(Locale.CANADA, "%f", zonedTime.toInstant().toEpochMilli() / (double) 1000);
        }
        return null;
    }

    public long getUptimeAtSubmissionSeconds() {
        return uptimeAtSubmissionSeconds;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, in a fixed order, so equal
        // submissions get equal hashes.
        int seed = 23;
        seed = HashCodeHelper.combine(seed, smsCode);
        seed = HashCodeHelper.combine(seed, date);
        seed = HashCodeHelper.combine(seed, answerSubmission);
        return seed;
    }

    /**
     * Copies state and uptime as well, so calling build() right away gives a submission equal in
     * every field.
     */
    public Builder newBuilder() {
        return new Builder().withCourseId(this.courseId)
                            .withDate(this.date)
                            .withSmsCode(this.smsCode)
                            .withState(this.state)
                            .withAnswerSubmission(this.answerSubmission)
                            .withUserId(this.userId)
                            .withUptimeAtSubmissionSeconds(this.uptimeAtSubmissionSeconds);
    }

    /**
     * State is outside equals and hashCode, so changing it leaves both results the same.
     */
    public void setState(SubmissionState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "OfflineSubmission{" +
                "smsCode='" + smsCode + '\'' +
                ", date='" + date + '\'' +
                ", answerSubmission='" + answerSubmission + '\'' +
                ", uptimeAtSubmissionSeconds=" + uptimeAtSubmissionSeconds +
                ", userId='" + userId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", state=" + state +
                '}';
    }

    public enum SubmissionState{
        IN_QUEUE, SUCCEEDED, FAILED
    }

    /**
     * Collects fields through chained with-calls; nothing is checked until build().
     */
    public static final class Builder {
        private String smsCode;
        private String date;
        private String answerSubmission;
        /**
         * build() does not check this value, so an unset uptime reaches the submission as
         * Long.MIN_VALUE.
         */
        private long uptimeAtSubmissionSeconds = Long.MIN_VALUE;
        private String userId;
        private String courseId;
        private SubmissionState state = SubmissionState.IN_QUEUE;

        public Builder() {
        }

        /**
         * Checks the six reference fields in this order and throws IllegalArgumentException naming
         * the first null one.
         */
        public OfflineSubmission build() {
            if (smsCode == null) {
                throw new IllegalArgumentException("smsCode cannot be null");
            }
            if (date == null) {
                throw new IllegalArgumentException("date cannot be null");
            }
            if (answerSubmission == null) {
                throw new IllegalArgumentException("answerSubmission cannot be null");
            }
            if (userId == null) {
                throw new IllegalArgumentException("userId cannot be null");
            }
            if (courseId == null) {
                throw new IllegalArgumentException("courseId cannot be null");
            }
            if (state == null) {
                throw new IllegalArgumentException("state cannot be null");
            }
            return new OfflineSubmission(smsCode, date, answerSubmission, uptimeAtSubmissionSeconds, userId, courseId, state);
        }

        public Builder withAnswerSubmission(String answerSubmission) {
            this.answerSubmission = answerSubmission;
            return this;
        }

        public Builder withCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder withDate(String date) {
            this.date = date;
            return this;
        }

        public Builder withSmsCode(String smsCode) {
            this.smsCode = smsCode;
            return this;
        }

        public Builder withState(SubmissionState state) {
            this.state = state;
            return this;
        }

        public Builder withUptimeAtSubmissionSeconds(long uptimeAtSubmissionSeconds) {
            this.uptimeAtSubmissionSeconds = uptimeAtSubmissionSeconds;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
