package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.internal.*;

/**
 * Captures a {@link RemoteCall} for use in calling with the Task API.
 *
 * @param <ResultT> The result type of the call.
 */
public abstract class TaskApiCall<A extends ApiDefinition.Client, ResultT> {
    /**
     * May be null; the check flag below is then false whatever the auto-resolve setting.
     */
    private final Feature[] requiredFeatures;
    private final boolean hasRequiredFeatures;
    private final int requestCode;

    protected TaskApiCall(Feature[] features, boolean autoResolveMissingFeatures, int requestCode) {
        this.requiredFeatures = features;
        // A non-null but empty array still counts as having features when auto-resolve is on.
        this.hasRequiredFeatures =
                features != null &&
                autoResolveMissingFeatures;
        this.requestCode = requestCode;
    }

    public static <A extends ApiDefinition.Client, ResultT> Builder<A, ResultT> builder() {
        // The token argument is null here and the Builder constructor ignores it.
        return new Builder<>(null);
    }

    /**
     * The API call implementation.
     *
     * @param client The client to run the call on.
     * @param taskCompletionSource Used to signal completion to the
     *     Task API.
     */
    protected abstract void doExecute(A client, TaskCompletionSource<ResultT> taskCompletionSource)
            throws RemoteException;

    public boolean hasRequiredFeatureCheck() {
        return hasRequiredFeatures;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final Feature[] getRequiredFeatures() {
        return requiredFeatures;
    }

    /**
     * Builder for {@link TaskApiCall} instances.
     *
     * @param <A> The client type.
     * @param <ResultT> The result type of the call.
     */
    public static class Builder<A extends ApiDefinition.Client, ResultT> {
        private RemoteCall apiCall;
        /**
         * Auto-resolve defaults to on and the request code to 0 unless set.
         */
        private boolean autoResolve = true;
        private Feature[] features;
        private int requestCode2 = 0;

        Builder(TaskApiCallToken unused) {
        }

        public Builder<A, ResultT> setExecutor(RemoteCall<A, TaskCompletionSource<ResultT>> apiCall) {
            this.apiCall = apiCall;
            return this;
        }

        public Builder<A, ResultT> setAutoResolve(boolean autoResolve) {
            this.autoResolve = autoResolve;
            return this;
        }

        public Builder<A, ResultT> setFeatures(Feature... features) {
            this.features = features;
            return this;
        }

        public Builder<A, ResultT> setRequestCode(int requestCode) {
            this.requestCode2 = requestCode;
            return this;
        }

        static RemoteCall getApiCall(Builder builder) {
            return builder.apiCall;
        }

        public TaskApiCall<A, ResultT> build() {
            // build fails unless setExecutor was called; features may stay null.
            Checks.checkArgument(this.apiCall != null, "execute parameter required");
            return new BuiltTaskApiCall(this, features, autoResolve, requestCode2);
        }
    }



}
