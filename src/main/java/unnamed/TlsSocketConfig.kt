/*
 * Looks up the default X509 trust manager and passes the TLS version names to
 * TlsTrustManagerFactory. Construction throws IllegalStateException unless exactly one X509
 * manager is returned; key store, algorithm and key management exceptions are only printed,
 * leaving both lateinit fields unset.
 */
package unnamed

import com.snowplowanalytics.core.emitter.TLSVersion
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.EnumSet
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TlsSocketConfig(private val tlsVersions: EnumSet<TLSVersion>) {
    internal lateinit var trustManager: X509TrustManager
    internal lateinit var sslSocketFactory: SSLSocketFactory

    init {
        try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init(null as KeyStore?)
            val trustManagers = factory.trustManagers
            if (trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                trustManager = trustManagers[0] as X509TrustManager
                sslSocketFactory = TlsTrustManagerFactory(tlsVersionNames)
            } else {
                val error = "Unexpected default trust managers:${Arrays.toString(trustManagers)}"
                throw IllegalStateException(error)
            }
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
    }

    /**
     * Has no backing field, so init can read it before this declaration; it needs only the
     * constructor's tlsVersions.
     */
    val tlsVersionNames: Array<String?>
        get() = tlsVersions.map { it.toString() }.toTypedArray()
}
