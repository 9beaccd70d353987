package com.belrelor.android.app.api.model.json.question;

import unnamed.eg3;

public final class QuestionProfile {
    @eg3("is_team_item")
    private boolean isTeamItem;

    /**
     * Boxed, so it can be null; unboxing a null value here throws NullPointerException.
     */
    @eg3("max_attempts")
    private Integer maxAttempts;

    public boolean isTeamItem() {
        return isTeamItem;
    }

    public Integer getMaxAttempts() {
        return maxAttempts;
    }
}
