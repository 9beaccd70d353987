/*
 * Holds two question settings that Gson fills from "is_team_item" and "max_attempts"; maxAttempts
 * stays null when its key is absent.
 */
package com.belrelor.android.app.api.model.json.question;

import com.google.gson.annotations.SerializedName;

public final class QuestionProfile {
    @SerializedName("is_team_item")
    private boolean isTeamItem;

    @SerializedName("max_attempts")
    private Integer maxAttempts;

    public boolean isTeamItem() {
        return isTeamItem;
    }

    public Integer getMaxAttempts() {
        return maxAttempts;
    }
}
