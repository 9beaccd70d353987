/*
 * Refreshes the user's JWT with course-specific authorization and saves the result. A caller wires
 * in the API with attach before calling refreshJwt or fetchAuthCourseJwt, and can unwire it with
 * detach. refreshJwt reads the current session and builds a CourseAuthRequest from the course code
 * and the JWT's login info. It sends that to the API, merges the returned AuthRequest into a copy
 * of the JWT and puts the token into a copy of the session credentials. It then hands those
 * credentials to JwtManager.saveCredentials. Missing prerequisites and API errors are recorded to
 * Crashlytics as CourseAccessException.
 */
package unnamed;

import com.belrelor.android.app.logging.LogDispatcher;
import io.reactivex.functions.Function;

public class CourseJwtAuthService {

    /**
     * Prefixed to the messages of the exceptions built below, and used as the log tag in attach
     * and detach.
     */
    private static final String TAG = "on";

    /**
     * Null until attach runs and null again after detach; refreshJwt checks it before every use.
     */
    private OrgSearchAndCourseJwtApi apiService;
    private JwtManager jwtManager;
    private SessionManager sessionManager;
    private com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics;


    public CourseJwtAuthService(JwtManager jwtManager, SessionManager sessionManager, com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
        this.jwtManager = jwtManager;
        this.sessionManager = sessionManager;
        this.crashlytics = crashlytics;
    }

    /**
     * Must run before refreshJwt. Without it, each refresh records an exception and returns early
     * without calling the API.
     */
    public void attach(OrgSearchAndCourseJwtApi apiService) {
        LogDispatcher.debug(TAG, "AuthCourseJwtApiService attached to AuthCourseJwtManager");
        this.apiService = apiService;
    }

    public void detach() {
        LogDispatcher.debug(TAG, "AuthCourseJwtApiService detached from AuthCourseJwtManager");
        this.apiService = null;
    }

    /** CourseAccessManager's call form of [refreshJwt]. */
    public io.reactivex.Completable fetchAuthCourseJwt(String courseCode) {
        return refreshJwt(courseCode);
    }

    /**
     * Prerequisites are checked in order: first the session manager and API, then the session,
     * then the session's JWT. The first missing one is recorded as a CourseAccessException with an
     * empty message, and the method returns ApiCall.complete() without making a request.
     */
    public io.reactivex.Completable refreshJwt(String courseCode) {
        if ((null == this.sessionManager) || (null == this.apiService)) {
            CourseAccessException exception = new CourseAccessException(
                    "",
                    new IllegalStateException(
                            TAG + " : sessionManager or apiService is null during course jwt auth refresh attempt, course public code: " + courseCode
                    )
            );
            this.crashlytics.recordException(exception);

            return ApiCall.complete();
        }

        final UserSession session = sessionManager.getSession();

        if (null == session) {
            CourseAccessException exception = new CourseAccessException(
                    "",
                    new IllegalStateException(
                            TAG + " : session is null during course jwt auth refresh attempt, course public code: " + courseCode
                    )
            );
            this.crashlytics.recordException(exception);
            return ApiCall.complete();
        }

        final AuthToken authToken = session.getCredentials().getJwt();

        if  (null == authToken) {
            CourseAccessException exception = new CourseAccessException(
                    "",
                    new IllegalStateException(
                            TAG + " : JWT is null " +
                                    "during course jwt auth refresh attempt" +
                                    ", course public code: " + courseCode +
                                    ", user-id: " + session.getUserInfo().getUser().getId()
                    )
            );
            this.crashlytics.recordException(exception);
            return ApiCall.complete();
        }

        // The user id and label are read again through sessionManager.getSession(), not from the
        // session captured above. They are used only in the message built by the error handler.
        String userId = this.sessionManager.getSession().getUserInfo().getUser().getId();

        final String userLabel = this.sessionManager.getSession().getUserInfo().getLabel().getValue();
        // The login info of the current JWT travels with the course code in the request.
        String loginId = authToken.getLoginInfo().getValue();
        CourseAuthRequest courseAuthRequest = new CourseAuthRequest(
                courseCode,
                loginId
        );

        // The error handler and the save step below run only once the returned Completable is
        // subscribed and the API's Single signals.
        return this.apiService.refreshCourseJwt(
                courseAuthRequest
        ).onErrorResumeNext(new Function<Throwable, io.reactivex.SingleSource<? extends AuthRequest>>() {
            @Override
            public io.reactivex.SingleSource<? extends AuthRequest> apply(Throwable throwable) throws Exception {
                // Only an ApiException supplies a status code; any other Throwable is reported
                // with status "0".
                String statusCode;
                if (throwable instanceof ApiException) {
                    statusCode = String.valueOf(((ApiException) throwable).getStatusCode());
                } else {
                    statusCode = "0";
                }
                CourseAccessException exception = new CourseAccessException(
                        "Error refreshing JWT for course" +
                                ", status code: " + statusCode +
                                ", course public code: " + courseCode +
                                ", user id: " + userLabel + "-" + userId,
                        throwable
                );
                // The wrapped exception is both recorded and re-emitted, so the caller's
                // Completable still fails.
                crashlytics.recordException(exception);

                return io.reactivex.Single.error(exception);
            }
        }).flatMapCompletable(new Function<AuthRequest, io.reactivex.Completable>() {
            @Override
            public io.reactivex.Completable apply(AuthRequest authRequest) {
                // Builds a new token from the current one, with the returned course auth set on
                // it.
                AuthToken authTokenWithCourseDetails = authToken.toBuilder().setCourseAuth(authRequest).build();

                // The credentials are rebuilt from the session captured before the request. The
                // Completable from saveCredentials becomes the method's result.
                ServerConfig result = session
                        .getCredentials()
                        .toBuilder()
                        .setJwt(authTokenWithCourseDetails)
                        .build();

                return jwtManager.saveCredentials(result);
            }
        });
    }
}
