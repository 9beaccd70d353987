// Stand-in for the LaunchDarkly Android SDK's client, which the registry doesn't serve. There is no
// flag service to reach here: each evaluation answers the caller's default, and identify only
// records the context.
package com.launchdarkly.sdk.android;

import android.app.Application;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class LDClient {
    private final LDConfig config;
    private volatile LDContext context;

    private LDClient(LDConfig config, LDContext context) {
        this.config = config;
        this.context = context;
    }

    public static LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        return new LDClient(config, context);
    }

    public Future<Void> identify(LDContext context) {
        this.context = context;
        return CompletableFuture.completedFuture(null);
    }

    /** The stand-in's own: the context the flags are evaluated for, as the last identify gave it. */
    public LDContext getContext() {
        return context;
    }

    public LDValue jsonValueVariation(String flagKey, LDValue defaultValue) {
        return defaultValue;
    }
}
