package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import com.belrelor.android.app.util.metrics.MetricEvent
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Checks if a jwt is ready to be refreshed and refreshes it through the API.
 *
 * A missing refresh token results in the stored credentials being discarded.
 *
 * If the refresh succeeds, the refreshed token is stored with the session credentials.
 */
class JwtRefreshManager(
  private val sessionManager: SessionManager,
  private val jwtApiService: JwtApiService,
  private val metricManager: MetricManager,
  private val credentialsManager: JwtManager,
  private val clock: Clock,
  private val ioScheduler: DelegatingScheduler,
  private val uiScheduler: DelegatingScheduler,
) {
  /**
   * Allows only one refresh network request at a time.
   */
  private val refreshSemaphore = Semaphore(1)

  private var disposable: Disposable? = null

  /**
   * Releases the refresh lock 3000ms after a refresh has finished.
   */
  private fun onRefreshFinished() {
    // Because the release is delayed, no new refresh, even a forced one, can start until 3000ms
    // after the last one ends.
    uiScheduler.scheduleAfter({ refreshSemaphore.release() }, 3000, TimeUnit.MILLISECONDS)
  }

  /**
   * Deregisters the current refresh token on the server.
   */
  fun logout2() {
    // Without a session nothing is deregistered and nothing is logged.
    val sm = sessionManager.currentSession() ?: return

    val refreshToken = sm.credentials().jwtToken()
    if (refreshToken == null) {
      LogDispatcher.info(TAG, "logout : Was attempted but had no JWTToken to deregister")
    } else {
      logoutRemote(refreshToken).subscribeOn(ioScheduler).subscribe(LogoutObserver())
    }
  }

  class LogoutObserver : CompletableCallback()

  class ClearCredentialsObserver : CompletableCallback()

  /**
   * Hit endpoint to delete our refresh token
   */
  private fun logoutRemote(refreshToken: AuthToken): Completable {
    val refreshRequest = LogoutRequest(refreshToken.refreshToken())

    return jwtApiService.logout(refreshRequest)
  }

  fun checkToken(jwtToken: AuthToken?): TokenCheckResult {
    val accessToken = jwtToken?.accessToken()
    /**
     * There is no access token to check.
     */
    if (accessToken == null) {
      log("JWT check: refresh-required: true, token invalid: null")
      return TokenCheckResult(true, null)
    }

    // For example, with a lifetime of 600000 and 200000 left, the ratio is 0.33, so a refresh is
    // required and the token is still returned. With 8000 ms left it is returned as null.
    val expiryUntil = (accessToken.expiresAt() - clock.currentTimeMillis())
    /**
     * Refresh the jwt once half or less of its lifetime is left.
     * With 10 seconds or less left, the token is no longer returned.
     */
    val expiryVsLifetime = expiryUntil.toFloat() / accessToken.lifetime()
    if (expiryVsLifetime > 0.5) {
      log("JWT check: refresh-required: false, token valid: $accessToken")
      return TokenCheckResult(false, accessToken)
    } else {
      val refreshRequired = expiryUntil <= TimeUnit.SECONDS.toMillis(10)
      if (refreshRequired) {
        log("JWT check: refresh-required: true, token valid, but < 10s left to live, returning null")
        return TokenCheckResult(true, null)
      } else {
        log("JWT check: refresh-required: true, token valid: $accessToken")
        return TokenCheckResult(true, accessToken)
      }
    }
  }

  /**
   * Gets a valid access token, or discards credentials and returns null.
   * A refresh is started when one is required or when {@param isForce} is set.
   */
  fun getValidToken(isForce: Boolean): AuthRequest? {
    val sm = sessionManager.currentSession()
    if (sm == null || sm!!.credentials().jwtToken() == null) {
      /**
       * Without a refresh token the jwt can't be refreshed, so the credentials are discarded.
       */
      log("cannot refresh JWT, null refresh token, discarding credentials, must re-login")
      credentialsManager.clearCredentials().subscribe(ClearCredentialsObserver())
      return null
    }
    val refreshToken = sm!!.credentials().jwtToken()

    val tokenCheckResult = checkToken(refreshToken)
    val refreshRequired = tokenCheckResult.refreshRequired()
    // tryAcquire does not block. While a refresh holds the permit, the caller gets the current
    // check result without a new request.
    if ((refreshRequired || isForce) && refreshSemaphore.tryAcquire() && refreshToken != null) {
      fetchNewJwt(sm!!, refreshToken)
    }

    // This is the token from before any refresh. A fetched token is only saved to the credentials,
    // not returned here.
    return tokenCheckResult.token()
  }

  /**
   * This sends the refresh request to the backend and waits for a response
   */
  private fun fetchNewJwt(session: UserSession, jwtToken: AuthToken) {
    // Cancels any earlier refresh subscription before starting a new one.
    DisposableUtils.dispose(disposable)
    log("fetching new JWT")
    val refreshRequest = RefreshRequest(jwtToken.refreshToken())
    jwtApiService
      .refreshJwt(refreshRequest)
      .onErrorResumeNext { error: Throwable -> this.mapFetchError(error) }
      .flatMap { accessToken -> buildRefreshedToken(jwtToken, session, accessToken) }
      .subscribeOn(ioScheduler)
      .observeOn(uiScheduler)
      .subscribe(
        object : SingleObserver<AuthRequest> {
          override fun onSubscribe(d: Disposable) {
            // Kept so that the next fetch can dispose this request.
            disposable = d
          }

          override fun onSuccess(token: AuthRequest) {
            // Success and error both release the permit. Otherwise it would stay held and no later
            // refresh could start.
            onRefreshFinished()
          }

          override fun onError(e: Throwable) {
            onRefreshFinished()
          }
        }
      )
  }

  /**
   * Update our stored token with refreshed token
   */
  private fun buildRefreshedToken(
    jwtToken: AuthToken,
    session: UserSession,
    accessToken: AuthRequest,
  ): Single<AuthRequest> {
    val tempRefreshToken = jwtToken.toBuilder().accessToken(accessToken).build()

    val newSession = session.credentials().toBuilder().jwtToken(tempRefreshToken).build()

    log("successfully fetched new JWT, returning it")
    // The access token is emitted only after the updated credentials have been saved.
    return credentialsManager.saveCredentials(newSession).andThen(Single.just(accessToken))
  }

  /**
   * Handle certain errors from the refresh network request
   */
  private fun mapFetchError(throwable: Throwable): Single<AuthRequest> {
    val emptyObservable = Single.error<AuthRequest>(throwable)
    if (throwable !is ApiException) {
      return emptyObservable
    } else {
      val error = throwable
      val code = error.code()
      // Only 400 and 401 discard the credentials. Other API codes and non-API errors leave them
      // stored.
      if (code == 400 || code == 401) {
        // expire the jwt
        log("JWT fetch error 400/401, refresh token invalid, discarding credentials, must re-login")
        metricManager.tracker().trackEvent(MetricEvent.RefreshJwtExpire, null, throwable, null)
        return credentialsManager.clearCredentials().andThen(emptyObservable)
      } else {
        log("unknown JWT fetch error: " + throwable.localizedMessage)
        return emptyObservable
      }
    }
  }

  private fun log(message: String) {}

  companion object {
    private val TAG = JwtRefreshManager::class.java.simpleName
  }
}
