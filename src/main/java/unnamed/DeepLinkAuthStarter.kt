/*
 * Turns each deep link state that carries credentials and has no redirect or error yet into a
 * fresh session, then writes the outcome back into the same state flow. States pass through
 * ErrorFreeCollector, are reduced to credentials by CredentialsCollector, and are handled in
 * start's onEach. Success sets redirect and failure sets error; either one makes the filter drop
 * that state, so writing it back does not trigger another login.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.await

// Listens for changes to the deepLinkStateFlow and starts redirect logic.
public class DeepLinkAuthStarter(
  private val deepLinkStateFlow: MutableStateFlow<AktivDeepLinkState?>,
  private val logoutService: LogoutService,
  private val jatDecoder: JwtDecoder,
  private val sessionManager: SessionManager,
  private val developmentManager: DevelopmentManager,
) : SuspendingStartable {

  /**
   * Claims are in seconds and are converted to milliseconds, e.g. issuedAt 1000 and expiresAt 4600
   * give a 3,600,000 ms lifetime. A null decode result throws, which start records as the state's
   * error.
   */
  private fun processJat(jatString: String): ContentReference {
    val jat = jatDecoder.decode(jatString) ?: throw IllegalArgumentException("Unable to process JAT")
    val tokenMetadata = ContentReference.Builder()
      .token(jatString)
      .lifetimeMillis((jat.expiresAt - jat.issuedAt) * 1000L)
      .expiresAtMillis(jat.expiresAt * 1000L)
      .subject(jat.subject)
      .decodedToken(jat)
      .revoked(false)
      .build()

    return tokenMetadata
  }

  /**
   * Wraps the raw refresh string as-is, with no decoding or validation.
   */
  private fun processJert(jertString: String): TokenMetadata {
    val tokenMetadata = TokenMetadata.Builder()
      .token(jertString)
      .build()

    return tokenMetadata
  }

  /**
   * Since the state flow never completes, coroutineScope keeps start suspended until the caller
   * cancels it.
   */
  override suspend fun start() {
    coroutineScope {
      deepLinkStateFlow.errorFreeStateFlow()
        .credentialsFlow()
        .onEach {
        // Logs out any active session, then starts a new one with the deep link credentials
        try {
          val thConfig = ClientConfig.Builder().apiKey(it.apiKey).build()
          val credential = AuthCredential2.Builder()
            .contentReference(processJat(it.thJwt))
            .tokenMetadata(processJert(it.thRefresh))
            .build()

          val config = ServerConfig.Builder()
            .clientConfig(thConfig)
            // The developer-set server takes precedence for the session's calls; the redirect stays at the link's.
            .issuingServer(developmentManager.getServerAddressOverride() ?: it.issuingServer)
            .authCredential(credential)
            .build()

          // Logout is called only when the active session has a server config, credential and
          // token metadata, and it targets the logged-in server, not the new one.
          sessionManager.getActiveSession()?.run {
            val loggedInServer = serverConfig
            val loggedInJat = loggedInServer?.authCredential
            val loggedInJert = loggedInJat?.tokenMetadata

            if (loggedInServer != null && loggedInJat != null && loggedInJert != null)
              logoutService.logout(
                loggedInServer.issuingServer,
                loggedInJert,
              )
          }

          // The old session is ended and awaited before the new one starts, and the username is
          // trimmed; a failure in either call goes to the catch block and no redirect is set.
          sessionManager.endCurrentSession().await()
          sessionManager.startNewSession(it.username.trim(), config)
            .await()

          // Joins the link's server base URL and path with exactly one slash, e.g. "base/" and
          // "/home" give "base/home"; a null state stays null.
          deepLinkStateFlow.update { deepLinkState ->
            deepLinkState?.copy(
              redirect = it.issuingServer.baseUrl.replace(Regex("/$"), "") + "/" + it.redirect.replace(
                Regex("^/"),
                ""
              )
            )
          }
        } catch (ex: Exception) {
          // Storing the exception marks the state as handled, so the filter will not retry it.
          deepLinkStateFlow.update { deepLinkState -> deepLinkState?.copy(error = ex) }
        }
      }
        .launchIn(this)
    }
  }
}

/**
 * Null states and states without credentials are skipped, and only the credentials travel
 * downstream.
 */
private fun Flow<AktivDeepLinkState?>.credentialsFlow() = object : Flow<SessionCredentials> {
  override suspend fun collect(collector: FlowCollector<SessionCredentials>) {
    this@credentialsFlow.collect(CredentialsCollector(collector))
  }
}

private class CredentialsCollector(
  private val collector: FlowCollector<SessionCredentials>,
) : FlowCollector<AktivDeepLinkState?> {

  override suspend fun emit(value: AktivDeepLinkState?) {
    value?.credentials?.run { collector.emit(this) }
  }
}

private fun MutableStateFlow<AktivDeepLinkState?>.errorFreeStateFlow() =
  object : Flow<AktivDeepLinkState?> {
    override suspend fun collect(collector: FlowCollector<AktivDeepLinkState?>) {
      this@errorFreeStateFlow.collect(ErrorFreeCollector(collector))
    }
  }

private class ErrorFreeCollector(
  private val collector: FlowCollector<AktivDeepLinkState?>,
) : FlowCollector<AktivDeepLinkState?> {

  override suspend fun emit(value: AktivDeepLinkState?) {
    // Null states also pass here and are dropped later by the credentials step.
    if (value?.redirect == null && value?.error == null) collector.emit(value)
  }
}
