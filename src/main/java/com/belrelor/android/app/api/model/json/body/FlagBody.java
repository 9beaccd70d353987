package com.belrelor.android.app.api.model.json.body;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Body object used to flag a given response
 */
public class FlagBody {
    @SerializedName("flagged")
    private List<Integer> flagged;

    public FlagBody(Integer responseId) {
        // Always a one-element list that cannot be modified.
        flagged = Collections.singletonList(responseId);
    }
}
