/*
 * Factory methods that build the JWT and token-authentication objects by passing every argument
 * straight to a constructor, with nothing cached, so each call yields a new instance. The two
 * JwtClient factories produce the primary and backup clients that newJwtManager expects.
 */
package unnamed;

import com.belrelor.android.app.network.ServerAddress;
import io.reactivex.Scheduler;

public class ClientFactory3 {

    public TokenAuthenticator newTokenAuthenticator(SessionManager sessionManager, JwtManager jwtManager, com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
        return new TokenAuthenticator(sessionManager, jwtManager, crashlytics);
    }

    public JwtClient newJwtClient(JwtApi originalRequest,
                      ServerAddress serverAddress,
                      AuthTokenFactory authTokenFactory,
                      Scheduler scheduler,
                      com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
        return new JwtClient(originalRequest,
                serverAddress,
                authTokenFactory,
                scheduler,
                crashlytics
        );
    }

    /**
     * Builds a JwtClient exactly as newJwtClient does; the two differ only in the arguments a
     * caller supplies.
     */
    public JwtClient newBackupJwtClient(JwtApi originalRequest,
                            ServerAddress serverAddress,
                            AuthTokenFactory authTokenFactory,
                            Scheduler scheduler,
                            com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
        return new JwtClient(originalRequest,
                serverAddress,
                authTokenFactory,
                scheduler,
                crashlytics
        );
    }

    /**
     * Argument order is kept as is: primary client, backup client, result sink, then the I/O and
     * computation schedulers, all passed in that order to JwtManager.
     */
    public JwtManager newJwtManager(JwtClient primaryClient, JwtClient backupClient, ResultSink<ServerConfig> resultSink, Scheduler ioScheduler, Scheduler computationScheduler) {
        return new JwtManager(primaryClient, backupClient, resultSink, ioScheduler, computationScheduler);
    }

}
