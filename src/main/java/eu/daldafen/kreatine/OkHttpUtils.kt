/*
 * Helpers for configuring OkHttp clients. They cover a connection spec limited to TLS 1.0 through
 * 1.2, and a builder extension that installs a TLS 1.2 SSL context trusting an optional key store.
 * They also include a loader that turns PEM certificates into such a key store, and an interceptor
 * that logs full bodies.
 */
package eu.daldafen.kreatine

import android.os.Build
import eu.daldafen.log.Log
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor

/**
 * MODERN_TLS cipher suites, but with the protocol versions narrowed to TLS 1.2, 1.1 and 1.0.
 */
val MODERN_TLS_1_0__1_1__1_2 =
    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0).build()

/**
 * Function that configures the [OkHttpClient.Builder] to enable TLS 1.2 versions for
 * Android < 20.
 */
fun OkHttpClient.Builder.enableTls12(
    connectionSpecs: List<ConnectionSpec> = listOf(ConnectionSpec.CLEARTEXT, MODERN_TLS_1_0__1_1__1_2),
    acceptedCertificates: KeyStore? = null
): OkHttpClient.Builder {
    // A null key store makes the factory use the platform's default trusted certificates.
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).also {
        it.init(acceptedCertificates)
    }
    val trustManagers = trustManagerFactory.getTrustManagers()
    // OkHttp needs a single X509TrustManager alongside the socket factory, so any other shape
    // fails fast.
    if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
        throw IllegalStateException("Unexpected default trust managers: ${Arrays.toString(trustManagers)}")
    }
    val trustManager = trustManagers[0] as X509TrustManager
    val sslContext = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName)
    sslContext.init(null, trustManagers, null)

    // Only API 19 and lower get the Tls12SocketFactory wrapper, given the connection specs; newer
    // versions use the context's factory directly.
    val sslSocketFactory =
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) Tls12SocketFactory(sslContext.socketFactory, connectionSpecs) else sslContext.socketFactory
    return sslSocketFactory(sslSocketFactory, trustManager).connectionSpecs(connectionSpecs)
}

/**
 * Function that builds a [KeyStore] containing all PEM-encoded certificates in the given input stream.
 */
fun getKeyStoreFromPemCertificates(certs: InputStream) =
    certs.use {
        val cf = CertificateFactory.getInstance("X.509")
        val allCerts = cf.generateCertificates(it)

        if (allCerts.isEmpty()) {
            throw IllegalArgumentException("Expected non-empty set of trusted certificates")
        }

        val store = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with nulls creates an empty store, which must happen before entries can be
        // added.
        store.load(null, null)
        // Aliases are the certificate indexes, so three certificates become entries "0", "1" and
        // "2".
        allCerts.forEachIndexed{ i, certificate ->
            store.setCertificateEntry(i.toString(), certificate)
        }
        store
    }

/**
 * Function that returns an [Interceptor] that logs the requests and responses body at VERBOSE
 * level.
 */
fun bodyLogger(): Interceptor {
    val logging = (HttpLoggingInterceptor { message ->
        Log.v(message, "OkHttp")
    })
    // BODY level logs headers and full request and response bodies, each line going to Log.v with
    // the "OkHttp" tag.
    logging.level = HttpLoggingInterceptor.Level.BODY
    return logging
}
