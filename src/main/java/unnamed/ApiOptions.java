/*
 * Bundles a list of module APIs with an optional listener and executor. Callers collect APIs
 * through the nested Builder, whose build() hands its list to the package-private constructor,
 * where the list and the listener/executor pairing are checked before anything is stored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ApiOptions {
    private final List apis;
    private final ApiListener listener;
    private final Executor executor;

    /**
     * Rejects a null or empty API list, and an executor set without a listener. A listener without
     * an executor is accepted, as is having neither.
     */
    ApiOptions(List apis, ApiListener listener, Executor executor, boolean flag, AccessMarker marker) {
        Checks.checkNotNull(apis, "APIs must not be null.");
        Checks.checkArgument(!apis.isEmpty(), "APIs must not be empty.");
        if (executor != null) {
            Checks.checkNotNull(listener, "Listener must not be null when listener executor is set.");
        }

        this.apis = apis;
        this.listener = listener;
        this.executor = executor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<ModuleApi> getApis() {
        return this.apis;
    }

    public ApiListener getListener() {
        return this.listener;
    }

    public Executor getExecutor() {
        return this.executor;
    }

    public static class Builder {
        private final List apis;
        private ApiListener listener;
        private Executor executor;

        public Builder() {
            this.apis = new ArrayList();
        }

        public Builder addApi(ModuleApi apiInternal) {
            this.apis.add(apiInternal);
            return this;
        }

        /**
         * Passes the builder's own list, not a copy, so APIs added to this builder after build()
         * also show up in that object's getApis(). Calling build() with no addApi call fails the
         * constructor's empty check.
         */
        public ApiOptions build() {
            return new ApiOptions(this.apis, this.listener, this.executor, true, null);
        }
    }
}
