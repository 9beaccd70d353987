package com.belrelor.android.app.api.model.json.body;

import java.util.Collections;
import java.util.List;

import unnamed.EG2;

/**
 * Body object used to vote for a given response
 */
public class SubmitVoteBody {
    @EG2("voted")
    private List<String> listOfVotedResponseIds;

    public SubmitVoteBody(String responseId) {
        // Each body votes for exactly one response, and the list cannot be modified.
        listOfVotedResponseIds = Collections.singletonList(responseId);
    }
}
