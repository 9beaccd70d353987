package com.belrelor.android.app.api.model.json.body;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Body object used to vote for a given response
 */
public class SubmitVoteBody {
    @SerializedName("voted")
    private List<String> listOfVotedResponseIds;

    public SubmitVoteBody(String responseId) {
        // Each body votes for exactly one response, and the list cannot be modified.
        listOfVotedResponseIds = Collections.singletonList(responseId);
    }
}
