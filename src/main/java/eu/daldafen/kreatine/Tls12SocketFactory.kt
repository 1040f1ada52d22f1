/*
 * Forces the TLS versions listed in OkHttp connection specs onto the sockets of a wrapped
 * SSLSocketFactory. Each createSocket overload delegates to the wrapped factory and passes the new
 * socket through enableProtocols. The cipher suite getters pass through unchanged. The protocol
 * list is built once at construction.
 */
package eu.daldafen.kreatine

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import okhttp3.ConnectionSpec

/**
 * Wraps [delegate] so that every socket it creates has the TLS versions of [connectionSpecs]
 * enabled (those the socket supports). Old Android versions (API <= 19) support TLS 1.2 but
 * don't enable it by default.
 */
class Tls12SocketFactory(
    private val delegate: SSLSocketFactory,
    connectionSpecs: List<ConnectionSpec>
) : SSLSocketFactory() {

    /**
     * tlsVersions is null for a spec without TLS, hence orEmpty. distinct drops versions named by
     * several specs and keeps the first order.
     */
    private val protocols = connectionSpecs.flatMap { it.tlsVersions.orEmpty() }.map { it.javaName }.distinct()

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers TLS over the already connected socket s.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableProtocols(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket =
        enableProtocols(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableProtocols(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket =
        enableProtocols(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableProtocols(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableProtocols(socket: Socket): Socket {
        // A socket that is not an SSLSocket is returned untouched.
        if (socket is SSLSocket) {
            // This keeps the order of protocols and drops those the socket cannot use.
            val supported = protocols.filter { it in socket.supportedProtocols }
            // If none match, the socket keeps its own enabled protocols.
            if (supported.isNotEmpty()) {
                socket.enabledProtocols = supported.toTypedArray()
            }
        }
        return socket
    }
}
