package com.belrelor.android.app.api.model.json.body;

import java.util.Collections;
import java.util.List;

import unnamed.EG2;

/**
 * Body object used to flag a given response
 */
public class FlagBody {
    @EG2("flagged")
    private List<Integer> flagged;

    public FlagBody(Integer responseId) {
        // Always a one-element list that cannot be modified.
        flagged = Collections.singletonList(responseId);
    }
}
